/*
 * Defines a Binder contract of two calls, closeUniApp and refreshCart, which take no arguments and
 * return nothing. A service hands out a Stub subclass as its binder. A client passes the IBinder
 * it receives to Stub.asInterface, which returns the local object when both sides share a process
 * and otherwise a Proxy that packs each call into a Parcel. Stub.onTransact unpacks the same
 * transaction codes and dispatches to the implementation. A process-wide default implementation,
 * stored on Proxy, runs locally when a transaction reports it was not handled.
 */
package com.jy.uniapp;

public interface IUniAppControlAidlInterface extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements com.jy.uniapp.IUniAppControlAidlInterface {
        /**
         * Serves three purposes: the token each Proxy call writes first, the token
         * enforceInterface checks, and the key queryLocalInterface matches, so both ends must use
         * this exact string.
         */
        private static final java.lang.String DESCRIPTOR = "com.jy.uniapp.IUniAppControlAidlInterface";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR makes queryLocalInterface on this binder
            // return it, which is how asInterface skips the Proxy for in-process callers.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.jy.uniapp.IUniAppControlAidlInterface interface,
         * generating a proxy if needed.
         */
        public static com.jy.uniapp.IUniAppControlAidlInterface asInterface(android.os.IBinder obj) {
            // A null binder gives a null interface, so callers must check the result before using
            // it.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface is non-null only for a Stub living in this process under the
            // same descriptor, and the instanceof check keeps the cast from failing.
            if (((iin != null) && (iin instanceof com.jy.uniapp.IUniAppControlAidlInterface))) {
                return ((com.jy.uniapp.IUniAppControlAidlInterface) iin);
            }
            // Any other binder belongs to another process, so a new Proxy wraps it and every call
            // crosses the process boundary.
            return new com.jy.uniapp.IUniAppControlAidlInterface.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // The framework's descriptor query is answered with DESCRIPTOR so the other side
                // can tell which interface this binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_closeUniApp: {
                    // Reads the token the Proxy wrote first and throws SecurityException on a
                    // mismatch, so closeUniApp runs only for callers of this interface.
                    data.enforceInterface(DESCRIPTOR);
                    this.closeUniApp();
                    // Marks success in the reply so the Proxy's readException returns normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_refreshCart: {
                    data.enforceInterface(DESCRIPTOR);
                    this.refreshCart();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes this interface doesn't define go to Binder.onTransact.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements com.jy.uniapp.IUniAppControlAidlInterface {
            /**
             * The binder of the other process; every call on this Proxy is sent through it.
             */
            public android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void closeUniApp() throws android.os.RemoteException {
                // Both parcels come from a shared pool, and the finally block returns them even
                // when transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call synchronous: the thread blocks until the other side
                    // has run closeUniApp and filled _reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_closeUniApp, _data, _reply, 0);
                    // When transact reports false and a default implementation is set, the call
                    // runs locally on that object instead, and no reply is read.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().closeUniApp();
                        return;
                    }
                    // Rethrows any exception the remote side recorded in the reply; after
                    // writeNoException it returns normally.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void refreshCart() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same sequence as closeUniApp, but under the second transaction code.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_refreshCart, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().refreshCart();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * A single fallback shared by every Proxy in the process, set through
             * Stub.setDefaultImpl.
             */
            public static com.jy.uniapp.IUniAppControlAidlInterface sDefaultImpl;
        }

        /**
         * Codes count up from FIRST_CALL_TRANSACTION in declaration order, so reordering the
         * methods changes the codes and breaks calls between builds that disagree.
         */
        static final int TRANSACTION_closeUniApp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_refreshCart = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        /**
         * Succeeds at most once per process: a call after a non-null impl is stored throws
         * IllegalStateException. A null impl is ignored and returns false, leaving the slot free
         * for a later call.
         */
        public static boolean setDefaultImpl(com.jy.uniapp.IUniAppControlAidlInterface impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static com.jy.uniapp.IUniAppControlAidlInterface getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Through a Proxy this blocks across processes and throws RemoteException if the binder's
     * process has died.
     */
    public void closeUniApp() throws android.os.RemoteException;

    public void refreshCart() throws android.os.RemoteException;

    /**
     * Default implementation for IUniAppControlAidlInterface.
     */
    public static class Default implements com.jy.uniapp.IUniAppControlAidlInterface {
        /**
         * Each call here does nothing, which makes this class usable as a harmless local fallback
         * for setDefaultImpl.
         */
        @Override
        public void closeUniApp() throws android.os.RemoteException {
        }

        @Override
        public void refreshCart() throws android.os.RemoteException {
        }

        /**
         * A null binder means this object cannot be passed to another process.
         */
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
