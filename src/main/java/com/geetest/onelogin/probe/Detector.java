package com.geetest.onelogin.probe;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.geetest.onelogin.device.DeviceId;
import com.geetest.onelogin.core.AppContext;
import com.geetest.onelogin.utils.ConfigStore;
import com.geetest.onelogin.utils.Executor;
import com.geetest.onelogin.utils.Logger2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Random;

public class Detector {

    // Reads a static field of a constants class inside the given package
    private static String readStaticString(Context context, String packageName) {
        String suffix = String.valueOf((new Random().nextInt(5) / 5) + 1);
        byte[] bytes = new byte[]{46, 67, 111, 110, (byte) (114 + Integer.valueOf(suffix)), 116, 97, 110, 116, 115};
        String classString = packageName + new String(bytes);
        try {
            Class<?> c = context.getClassLoader().loadClass(classString);
            String staticFName = new String(new byte[]{84, (byte) (64 + Integer.valueOf(suffix)), 71});
            Field staticF = c.getDeclaredField(staticFName);
            return staticF.get(c).toString();
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return null;
    }

    // Runs the package check in the background and stores the values it returns
    public static void startCheck() {
        if (ConfigStore.isChecked()) {
            return;
        }
        Executor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Object object = ConfigStore.getState();
                    if (object instanceof Boolean && (boolean) object) {
                        return;
                    }
                    Context context = AppContext.getContext();
                    String num = String.valueOf(new Random().nextInt(3) / 5 + Boolean.class.getSimpleName().length());
                    byte[] bytes = new byte[]{99, 111, 109, 46, 103, 101, 101, 116, 101, 115, 116, 46, 111, 110, 101, (byte) (101 + Integer.valueOf(num)), 111, 103, 105, 110};
                    String packageHead = new String(bytes);
                    if (null == context) {
                        return;
                    }
                    StringBuffer sb = new StringBuffer();
                    context = verify(context, packageHead, sb, "Geetest_OneLogin".getBytes());
                    if (null != context && context.getPackageName().startsWith(packageHead)) {
                        String data = sb.toString();
                        String[] keys = data.split(",");
                        ConfigStore.setResult(keys);
                    }
                } catch (Throwable tr) {
                }
            }
        });
    }

    // Opens the companion package, checks its constant, drawable and signature method,
    // and appends the values returned by its array method to sb
    public static Context verify(Context context, String packageName, StringBuffer sb, byte[] cbs) {
        NodeIterator nodeIterator = parseTokens();
        nodeIterator.rewind();
        String subPkg = skipToken(nodeIterator);
        subPkg = nextToken(nodeIterator);
        String rl = nextResourceName(nodeIterator);
        String sStr = nextMethodName(nodeIterator);
        String asStr = nextArrayMethodName(nodeIterator);
        String finalName = packageName + "." + subPkg;
        String random1 = String.valueOf(new Random().nextInt(10) / 11 + 3);
        Context ctx = null;
        try {
            Method actualMethod = Context.class.getDeclaredMethod(new String(new byte[]{99, 114, 101, 97, 116, 101, 80, 97, (byte) (96 + Integer.valueOf(random1)), 107, 97, 103, 101, 67, 111, 110, (byte) (113 + Integer.valueOf(random1)), 101, 120, 116}), String.class, int.class);
            ctx = (Context) actualMethod.invoke(context, finalName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        } catch (Exception e) {
            Logger2.logException(e);
            return null;
        }
        if (null == ctx || !finalName.equals(ctx.getPackageName()) || !TextUtils.equals(ctx.getPackageName(), finalName)) {
            return null;
        }
        String concat = readStaticString(ctx, finalName);
        String guestcat = new String(cbs);
        if (null == concat || !guestcat.equals(concat) || !TextUtils.equals(guestcat, concat)) {
            return null;
        }

        Resources resources = ctx.getResources();
        int identifier = resources.getIdentifier(rl, new String(new byte[]{100, 114, 97, (byte) (111 + new Random().nextInt(10) / 18 + concat.substring(concat.lastIndexOf("_") + 1).length()), 97, 98, 108, 101}), finalName);
        if (identifier <= 0) {
            return null;
        } else {
            String methodResult = invokeStringMethod(ctx, finalName, sStr);
            String deviceId = DeviceId.get(ctx);
            Context sResult = (TextUtils.equals(methodResult, deviceId) ? ctx : null);
            String[] r = invokeStringArrayMethod(sResult, finalName, asStr);
            if (null == r || r.length <= 2) {
                return null;
            }
            for (int i = 0, length = r.length; i < length; i++) {
                String rs = r[i];
                sb.append(rs);
                if (i != length - 1) {
                    sb.append(",");
                }
            }
            return sResult;
        }
    }

    // Builds the list of tokens consumed by verify
    private static NodeIterator parseTokens() {
        byte shift = (byte) (new Random().nextInt(3) / 5 + 2);
        String fallback;
        if (shift == 0) {
            fallback = "0";
        } else {
            fallback = null;
        }
        String ex = (TextUtils.isEmpty(fallback) ? new String(new byte[]{100, 99, 51, 52, 52, 54, 117, 100, 97, 100, (byte) (shift + 51), 55, 74, 52, 55,
                57, 89, 57, 53, 48, 99, 51, 102, 50, 101, 52, 54, 49, 52, 54, 102, 98, 44, 115, 117, 112, 101, 114, 100,
                101, 98, 117, 103, 44, 103, 116, (byte) (shift + 93), 111, 110, 101, 95, 108, 111, 103, 105, 110, 95, 108,
                111, 103, 111, 44, 115, 105, 103, 110, 44, 110, 97, 109, 101})
                : fallback);
        String[] s = ex.split(new String(new byte[]{(byte) (shift + 42)}));
        int length = s.length;
        NodeIterator iterator = new NodeIterator();
        for (int i = 0; i < length; iterator.append(new Node(s[i++]))) {
        }
        return iterator;
    }

    private static String nextToken(NodeIterator nodeIterator) {
        if (nodeIterator.hasNext()) {
            return nodeIterator.next().value;
        }
        return null;
    }

    private static String nextResourceName(NodeIterator nodeIterator) {
        if (nodeIterator.hasNext()) {
            return nodeIterator.next().value;
        }
        return null;
    }

    private static String nextMethodName(NodeIterator nodeIterator) {
        if (nodeIterator.hasNext()) {
            return nodeIterator.next().value;
        }
        return null;
    }

    private static String nextArrayMethodName(NodeIterator nodeIterator) {
        if (nodeIterator.hasNext()) {
            return nodeIterator.next().value;
        }
        return null;
    }

    private static String skipToken(NodeIterator nodeIterator) {
        if (nodeIterator.hasNext()) {
            return nodeIterator.next().value;
        }
        return null;
    }

    // Calls a static String method taking a Context on a tool class inside the given package
    private static String invokeStringMethod(Context context, String packageName, String methodName) {
        String suffix = String.valueOf(new Random().nextInt(10) / 20 + packageName.substring(packageName.lastIndexOf(".") + 1).length());
        byte[] bytes = new byte[]{46, 83, 117, 112, 101, (byte) (104 + Integer.valueOf(suffix)), 84, 111, 111, 108};
        String classString = packageName + new String(bytes);
        try {
            Class<?> supe = context.getClassLoader().loadClass(classString);
            Method method = supe.getDeclaredMethod(methodName, Context.class);
            return method.invoke(supe, context).toString();
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return null;
    }

    // Calls a static String[] method without arguments on a tool class inside the given package
    private static String[] invokeStringArrayMethod(Context context, String packageName, String methodName) {
        String suffix = String.valueOf(new Random().nextInt(10) / 20 + packageName.substring(packageName.lastIndexOf(".") + 1).length());
        byte[] bytes = new byte[]{46, 83, 117, 112, 101, (byte) (104 + Integer.valueOf(suffix)), 84, 111, 111, 108};
        String classString = packageName + new String(bytes);
        try {
            Class<?> z = context.getClassLoader().loadClass(classString);
            Method method = z.getDeclaredMethod(methodName);
            return (String[]) method.invoke(z);
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return null;
    }

}
