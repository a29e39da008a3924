/*
 * Defines a Binder contract of two calls, onPaySuccess and onPayFailure, which take no arguments
 * and return nothing. An implementer extends Stub and hands it out as a binder. The receiving side
 * passes that IBinder to Stub.asInterface, getting the same object back in-process or a Proxy
 * across processes. The Proxy writes the descriptor token and a transaction code into a Parcel,
 * and Stub.onTransact reads them back and calls the matching method. A default implementation,
 * held statically on Proxy, takes the call locally when a transaction comes back unhandled.
 */
package com.jy.uniapp;

public interface IUniAppPayCallbackAidlInterface extends android.os.IInterface
{
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements com.jy.uniapp.IUniAppPayCallbackAidlInterface {
        /**
         * Both ends must use this exact string: the Proxy writes it as the interface token,
         * enforceInterface checks it, and queryLocalInterface looks up by it.
         */
        private static final java.lang.String DESCRIPTOR = "com.jy.uniapp.IUniAppPayCallbackAidlInterface";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Ties this object to DESCRIPTOR so queryLocalInterface on this binder can return it
            // directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.jy.uniapp.IUniAppPayCallbackAidlInterface interface,
         * generating a proxy if needed.
         */
        public static com.jy.uniapp.IUniAppPayCallbackAidlInterface asInterface(android.os.IBinder obj) {
            // No binder means no interface; the caller receives null and must check for it.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A non-null local interface of the right type means the Stub lives in this process,
            // so calls go to it directly with no marshalling.
            if (((iin != null) && (iin instanceof com.jy.uniapp.IUniAppPayCallbackAidlInterface))) {
                return ((com.jy.uniapp.IUniAppPayCallbackAidlInterface) iin);
            }
            // A binder from another process gets a fresh Proxy, so each call becomes a Binder
            // transaction.
            return new com.jy.uniapp.IUniAppPayCallbackAidlInterface.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Replies with DESCRIPTOR when the framework asks which interface this binder
                // serves.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onPaySuccess: {
                    // Throws SecurityException if the incoming token is not DESCRIPTOR, before
                    // onPaySuccess is called.
                    data.enforceInterface(DESCRIPTOR);
                    this.onPaySuccess();
                    // Tells the Proxy's readException that the call completed without an
                    // exception.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPayFailure: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onPayFailure();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Any code outside this interface is handed to Binder.onTransact.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements com.jy.uniapp.IUniAppPayCallbackAidlInterface {
            /**
             * The other process's binder; each Proxy call is a transaction on it.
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
            public void onPaySuccess() throws android.os.RemoteException {
                // Pooled parcels that the finally block must recycle on every path, including a
                // throwing transact.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // With flags 0 the caller waits until onPaySuccess has run on the other side.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onPaySuccess, _data, _reply, 0);
                    // Falls back to the local default implementation only when transact returns
                    // false and one has been set.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onPaySuccess();
                        return;
                    }
                    // Turns an exception recorded by the other side back into a thrown exception
                    // here.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPayFailure() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Mirrors onPaySuccess, using the second transaction code.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onPayFailure, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onPayFailure();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One fallback per process, shared by all Proxy instances and set only through
             * Stub.setDefaultImpl.
             */
            public static com.jy.uniapp.IUniAppPayCallbackAidlInterface sDefaultImpl;
        }

        /**
         * Derived from declaration order starting at FIRST_CALL_TRANSACTION; both ends must be
         * built from the same method order.
         */
        static final int TRANSACTION_onPaySuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onPayFailure = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        /**
         * A second call after a non-null impl is stored throws IllegalStateException. Passing null
         * stores nothing and returns false.
         */
        public static boolean setDefaultImpl(com.jy.uniapp.IUniAppPayCallbackAidlInterface impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static com.jy.uniapp.IUniAppPayCallbackAidlInterface getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Remote calls block the caller and throw RemoteException if the other process is gone.
     */
    public void onPaySuccess() throws android.os.RemoteException;

    public void onPayFailure() throws android.os.RemoteException;

    /**
     * Default implementation for IUniAppPayCallbackAidlInterface.
     */
    public static class Default implements com.jy.uniapp.IUniAppPayCallbackAidlInterface {
        /**
         * Both callbacks are no-ops here, so installing this class as the default silently drops
         * calls that fall back to it.
         */
        @Override
        public void onPaySuccess() throws android.os.RemoteException {
        }

        @Override
        public void onPayFailure() throws android.os.RemoteException {
        }

        /**
         * Returns no binder, so this object cannot be sent to another process.
         */
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
