/*
 * Reports which sharing apps are installed on the device, together with a message and a type
 * string. The nested App class holds the three flags qqInstalled, sinaInstalled and wxInstalled,
 * and each one is false until it is set.
 */
package com.jy.t11.core.bean;

public class AppInstalledBean extends Bean {

    private App data;

    private String msg;

    private String type;

    public App getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }

    public void setData(App data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The explicit no-argument constructor is needed because declaring the three-argument one
     * removes Java's default constructor. It lets bean mappers create an empty App and fill it
     * through the setters.
     */
    public static class App extends Bean {

        public App() {
        }

        private boolean qqInstalled;

        private boolean sinaInstalled;

        private boolean wxInstalled;

        public boolean isQqInstalled() {
            return qqInstalled;
        }

        public boolean isSinaInstalled() {
            return sinaInstalled;
        }

        public boolean isWxInstalled() {
            return wxInstalled;
        }

        public void setQqInstalled(boolean qqInstalled) {
            this.qqInstalled = qqInstalled;
        }

        public void setSinaInstalled(boolean sinaInstalled) {
            this.sinaInstalled = sinaInstalled;
        }

        public void setWxInstalled(boolean wxInstalled) {
            this.wxInstalled = wxInstalled;
        }

        /**
         * The arguments come in the order wx, qq, sina, which differs from the field order. For
         * example, new App(true, false, false) marks only wxInstalled.
         */
        public App(boolean wxInstalled, boolean qqInstalled, boolean sinaInstalled) {
            this.wxInstalled = wxInstalled;
            this.qqInstalled = qqInstalled;
            this.sinaInstalled = sinaInstalled;
        }
    }

}
