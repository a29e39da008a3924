/*
 * Handles a command by reading t.a before and after a call to f.a or f.b. When that call returns
 * true and the value from a() has changed, it dispatches a y built from the old value and a fresh
 * com.vivo.push.b.f through a_2.a.
 */
package com.vivo.push.d;

import com.vivo.push.b.y;
import com.vivo.push.l;
import com.vivo.push.o;
import com.vivo.push.util.t;

public final class b extends l {
    public b(o command) {
        super(command);
    }

    @Override // com.vivo.push.l
    public final void a(o command) {
        com.vivo.push.b.d_2 stateCommand = (com.vivo.push.b.d_2) command;
        com.vivo.push.model.b previousInfo = t.a(this.a);
        boolean enable = stateCommand.d();
        try {
            // stateCommand.d() selects f.a when true and f.b when false; nothing further runs
            // unless the chosen call returns true.
            if (enable ? f.a(this.a) : f.b(this.a)) {
                com.vivo.push.model.b currentInfo = t.a(this.a);
                // When a() is non-null and the same before and after, nothing has changed, so
                // neither command is sent.
                if (previousInfo != null && currentInfo != null && currentInfo.a() != null && currentInfo.a().equals(previousInfo.a())) {
                    return;
                }
                if (previousInfo != null && previousInfo.a() != null) {
                    y previousCommand = new y(previousInfo.a());
                    com.vivo.push.a.a_2.a(this.a, previousInfo.a(), previousCommand);
                }
                if (currentInfo != null && currentInfo.a() != null) {
                    com.vivo.push.b.f currentCommand = new com.vivo.push.b.f();
                    com.vivo.push.a.a_2.a(this.a, currentInfo.a(), currentCommand);
                }
            }
        } catch (Exception e) {
            // Any exception from these calls is printed and swallowed, so a() still returns
            // normally.
            e.printStackTrace();
        }
    }
}
