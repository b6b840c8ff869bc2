/*
 * Defines the remote interface of a download service along with its binder plumbing: a client
 * calls Stub.asInterface on a service binder and gets either the local object or a Proxy. Each
 * Proxy method writes the interface token and its arguments into a parcel and sends a numbered
 * transaction. On the service side, Stub.onTransact checks the token, reads the arguments in the
 * same order, calls the real method and writes any result back. Proxy and onTransact share
 * DESCRIPTOR and the TRANSACTION_ codes, so they must change together. When transact reports a
 * call as unhandled, the Proxy hands it to Proxy.sDefaultImpl, if one is set.
 */
package app.core;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.liulishuo.filedownloader.i.IFileDownloadIPCCallback;
import com.liulishuo.filedownloader.model.FileDownloadHeader;

/**
 * 文件下载远程接口
 */
public interface IFileDownloadService extends IInterface {

    //region register/unregister
    /**
     * 解除绑定
     * @param callback 客户端的回调
     */
    void unregisterCallback(IFileDownloadIPCCallback callback) throws RemoteException;

    /**
     * 注册远程应用进程回调
     *
     * @param callback 客户端的回调
     */
    void registerCallback(IFileDownloadIPCCallback callback) throws RemoteException;
    //endregion

    //region cancel
    /**
     * 暂停所有任务
     */
    void pauseAll() throws RemoteException;
    //endregion

    //region check whether download service is alive, whether task is alive
    /**
     * 任务是否还活着
     *
     * @param id 任务id
     * @return true alive, false not alive
     */
    boolean isTaskAlive(int id) throws RemoteException;

    /**
     * 当前服务是否还活着
     *
     * @return true alive, false not alive
     */
    boolean isServiceRunning() throws RemoteException;
    //endregion
    //region foreground
    /**
     * @param id           The notification id.
     * @param notification The notification.
     * @see android.app.Service#startForeground(int, Notification)
     */
    void startForeground(int id, Notification notification) throws RemoteException;

    /**
     * @param isForeground whether the service is on forgeground.
     */
    void setForeground(boolean isForeground) throws RemoteException;
    //endregion

    //region service host state
    /**
     * 下载服务关闭
     */
    void closeService() throws RemoteException;
    //endregion

    //region download management, query download info
    /**
     * 任务是否还在排队
     *
     * @param id 任务id
     * @return true pending, false not pending
     */
    boolean isPending(int id) throws RemoteException;

    /**
     * 当前任务是否正在下载
     *
     * @param id 任务id
     * @return true downloading, false not downloading
     */
    boolean isDownloading(int id) throws RemoteException;

    /**
     * @param id download id
     * @return soFar bytes
     */
    long getSoFarBytes(int id) throws RemoteException;

    /**
     * @param id download id
     * @return total bytes
     */
    long getTotalBytes(int id) throws RemoteException;

    /**
     * @param id download id
     * @return download byte
     */
    byte getByte(int id) throws RemoteException;

    /**
     * @param path     文件路径
     * @param checkMd5 校验的MD5
     * @return The file is valid or not.
     */
    boolean isFileValid(String path, String checkMd5) throws RemoteException;

    //endregion

    //region download opration
    /**
     * 开始下载
     *
     * @param url                   下载的连接
     * @param path                  下载文件的存放地址
     * @param pathAsDirectory       存放地址是否为文件夹地址
     * @param maxRetryTimes         最大重试次数
     * @param callbackProgressTimes 回调进度
     * @param minIntervalMillis     回调进度的最小间隔毫秒
     * @param forceReDownload       强制重新下载不使用断点续传
     * @param headers               自定义请求协议头
     * @param isWifiRequired        是否仅wifi
     */
    void startDownload(String url, String path, boolean pathAsDirectory,
                       int maxRetryTimes, int callbackProgressTimes, int minIntervalMillis,
                       boolean forceReDownload, FileDownloadHeader headers, boolean isWifiRequired) throws RemoteException;

    //endregion

    public abstract static class Stub extends Binder implements IFileDownloadService {
        /**
         * Interface token. Every Proxy writes it first, and every onTransact case checks it with
         * enforceInterface, so a parcel meant for another interface is rejected before any
         * argument is read.
         */
        private static final String DESCRIPTOR = "com.sdk.filedownloader.i.IFileDownloadIPCService";
        /**
         * Codes 1 through 15 are each used once. A Proxy method and its onTransact case must use
         * the same constant; otherwise calls reach the wrong method or fall through to Binder's
         * default handling.
         */
        static final int TRANSACTION_isTaskAlive = 14;
        static final int TRANSACTION_isServiceRunning = 11;
        static final int TRANSACTION_startForeground = 12;
        static final int TRANSACTION_setForeground = 13;
        static final int TRANSACTION_closeService = 6;
        static final int TRANSACTION_isPending = 7;
        static final int TRANSACTION_isDownloading = 5;
        static final int TRANSACTION_getSoFarBytes = 8;
        static final int TRANSACTION_getTotalBytes = 9;
        static final int TRANSACTION_getByte = 10;
        static final int TRANSACTION_isFileValid = 3;
        static final int TRANSACTION_startDownload = 4;
        static final int TRANSACTION_registerCallback = 2;
        static final int TRANSACTION_unregisterCallback = 1;
        static final int TRANSACTION_pauseAll = 15;

        /**
         * Registering itself under DESCRIPTOR lets queryLocalInterface find this object when the
         * binder is used inside the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. When the object lives in this process, it is returned
         * itself and calls are direct, with no parcels. Otherwise a new Proxy is returned, which
         * marshals every call.
         */
        public static IFileDownloadService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return (iin != null && iin instanceof IFileDownloadService)
                        ? (IFileDownloadService) iin : new IFileDownloadService.Stub.Proxy(obj);
            }
        }

        /**
         * Fallback used by the Proxy methods when transact returns false; it is null until
         * Proxy.sDefaultImpl is assigned.
         */
        public static IFileDownloadService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers Binder's descriptor query with DESCRIPTOR, without an interface check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // One-way call. The callback binder is turned back into a callback interface
                // (local object or proxy), and nothing is written to the reply because the caller
                // passes none.
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IFileDownloadIPCCallback infoCallback = IFileDownloadIPCCallback.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(infoCallback);
                    return true;
                }
                // Same one-way shape as unregisterCallback: neither a result nor an exception
                // header is written.
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IFileDownloadIPCCallback infoCallback = IFileDownloadIPCCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(infoCallback);
                    return true;
                }
                // Reads the path and then the MD5, in the order Proxy.isFileValid writes them. The
                // boolean result is written as int 1 or 0 after the no-exception header.
                case TRANSACTION_isFileValid: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean valid;
                    String path = data.readString();
                    String md5 = data.readString();
                    valid = isFileValid(path, md5);
                    reply.writeNoException();
                    reply.writeInt(valid ? 1 : 0);
                    return true;
                }
                // Reads every field in the exact order Proxy.startDownload writes it. Each
                // int-encoded boolean becomes true for any non-zero value.
                case TRANSACTION_startDownload: {
                    data.enforceInterface(DESCRIPTOR);
                    String url = data.readString();
                    String path = data.readString();
                    boolean pathAsDirectory = 0 != data.readInt();
                    int maxRetryTimes = data.readInt();
                    int callbackProgressTimes = data.readInt();
                    int callbackProgressMinIntervalMillis = data.readInt();
                    boolean forceReDownload = 0 != data.readInt();
                    // A presence flag comes before the header: 0 means there is no header and
                    // nothing more is read for it, while non-zero means a FileDownloadHeader
                    // follows. For example, a Proxy call with headers null writes 0 here, so the
                    // next int read is the Wi-Fi flag.
                    FileDownloadHeader headers = 0 != (data.readInt()) ? FileDownloadHeader.CREATOR.createFromParcel(data) : null;
                    boolean isWifiRequired = 0 != (data.readInt());
                    this.startDownload(url, path, pathAsDirectory,
                            maxRetryTimes, callbackProgressTimes, callbackProgressMinIntervalMillis,
                            forceReDownload, headers, isWifiRequired);
                    // No result follows the no-exception header, since startDownload returns
                    // nothing.
                    reply.writeNoException();
                    return true;
                }
                // The per-task queries share one shape: read the int id, call the method, write
                // the no-exception header, then write the result, with booleans as 1 or 0.
                case TRANSACTION_isDownloading: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean result = this.isDownloading(_arg0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isTaskAlive: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean result = this.isTaskAlive(_arg0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_closeService: {
                    data.enforceInterface(DESCRIPTOR);
                    this.closeService();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isPending: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean result = this.isPending(_arg0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                // Byte counts go back as longs, which Proxy.getSoFarBytes reads with readLong.
                case TRANSACTION_getSoFarBytes: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    long result = this.getSoFarBytes(_arg0);
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_getTotalBytes: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    long result = this.getTotalBytes(_arg0);
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }

                // A single byte is written with writeByte, and Proxy.getByte reads it with
                // readByte.
                case TRANSACTION_getByte: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte result = this.getByte(_arg0);
                    reply.writeNoException();
                    reply.writeByte(result);

                    return true;
                }
                case TRANSACTION_isServiceRunning: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isServiceRunning();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // One-way call. Reads the id, then a presence flag, then a Notification if the
                // flag is non-zero; no reply is written.
                case TRANSACTION_startForeground: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    Notification notification = 0 != (data.readInt()) ? Notification.CREATOR.createFromParcel(data) : null;

                    this.startForeground(_arg0, notification);
                    return true;
                }
                // One-way call; any non-zero int means true.
                case TRANSACTION_setForeground: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    _arg0 = 0 != data.readInt();
                    this.setForeground(_arg0);
                    return true;
                }
                // Unlike the foreground calls, this is two-way: the caller waits and then reads
                // the empty no-exception header.
                case TRANSACTION_pauseAll: {
                    data.enforceInterface(DESCRIPTOR);
                    this.pauseAll();
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not matched above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side of the interface. It wraps a remote binder and turns each method call into a
         * transaction on that binder.
         */
        public static class Proxy implements IFileDownloadService {
            /**
             * Shared fallback, consulted only when transact returns false. Because it is static,
             * it applies to every Proxy instance.
             */
            public static IFileDownloadService sDefaultImpl;
            /**
             * The service binder that every transaction goes to; asBinder returns it.
             */
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void unregisterCallback(IFileDownloadIPCCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // FLAG_ONEWAY with a null reply means transact returns without waiting, so the
                    // caller learns nothing of any exception the service throws.
                    boolean _status = this.remote.transact(TRANSACTION_unregisterCallback, data, null, IBinder.FLAG_ONEWAY);
                    // A false status means the call was not handled, and the default
                    // implementation then receives the same arguments.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().unregisterCallback(callback);
                        return;
                    }
                } finally {
                    // The parcel is recycled on every path, including the early return after the
                    // fallback.
                    data.recycle();
                }
            }

            @Override
            public void registerCallback(IFileDownloadIPCCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, which the stub's asInterface turns
                    // back into null.
                    data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    boolean _status = this.remote.transact(TRANSACTION_registerCallback, data, null, IBinder.FLAG_ONEWAY);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().registerCallback(callback);
                        return;
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public boolean isFileValid(String path, String checkMd5) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(path);
                    data.writeString(checkMd5);
                    // Flags 0 make this a two-way call: transact blocks until the service has
                    // written its reply.
                    boolean _status = this.remote.transact(TRANSACTION_isFileValid, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().isFileValid(path, checkMd5);
                        return _result;
                    }
                    // readException consumes the header written by writeNoException and rethrows
                    // if the service reported an exception instead. Only after that is the result
                    // int read.
                    reply.readException();
                    _result = 0 != reply.readInt();
                    return _result;
                } finally {
                    // The reply is recycled before the data parcel, and both go back to the pool
                    // whether the call returns, falls back or throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void startDownload(String url, String path, boolean pathAsDirectory,
                                      int autoRetryTimes, int callbackProgressTimes, int minIntervalMillis,
                                      boolean forceReDownload, FileDownloadHeader headers, boolean isWifiRequired) throws RemoteException {
                // This write order is the wire format that the stub's startDownload case reads
                // back; autoRetryTimes lands in that case's maxRetryTimes.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(url);
                    data.writeString(path);
                    data.writeInt(pathAsDirectory ? 1 : 0);
                    data.writeInt(autoRetryTimes);
                    data.writeInt(callbackProgressTimes);
                    data.writeInt(minIntervalMillis);
                    data.writeInt(forceReDownload ? 1 : 0);

                    // Presence flag for the optional header: either 1 followed by the header's own
                    // fields, or just 0. The stub checks this flag before parsing a
                    // FileDownloadHeader.
                    if (null != headers) {
                        data.writeInt(1);
                        headers.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    data.writeInt(isWifiRequired ? 1 : 0);
                    // Also two-way, so the caller waits until the service has handled the call and
                    // sees any exception it reports.
                    boolean _status = this.remote.transact(TRANSACTION_startDownload, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().startDownload(url, path, pathAsDirectory,
                                autoRetryTimes, callbackProgressTimes, minIntervalMillis, forceReDownload, headers,
                                isWifiRequired);
                        return;
                    }
                    // No result is read, because the reply carries only the exception header.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isDownloading(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    boolean _status = this.remote.transact(TRANSACTION_isDownloading, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        result = Stub.getDefaultImpl().isDownloading(id);
                        return result;
                    }
                    reply.readException();
                    // Any non-zero int decodes as true, matching the stub's 1 or 0.
                    result = 0 != (reply.readInt());
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isTaskAlive(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    boolean _status = this.remote.transact(TRANSACTION_isTaskAlive, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().isTaskAlive(id);
                        return _result;
                    }
                    reply.readException();
                    _result = 0 != reply.readInt();
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isServiceRunning() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // No arguments follow the token, and the reply carries only the running state.
                    boolean _status = this.remote.transact(TRANSACTION_isServiceRunning, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().isServiceRunning();
                        return _result;
                    }
                    reply.readException();
                    _result = 0 != reply.readInt();
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void startForeground(int id, Notification notification) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    // The optional Notification uses the same presence-flag scheme as the download
                    // header.
                    if (null != notification) {
                        data.writeInt(1);
                        notification.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // One-way, so this returns before the service handles it and no reply is read.
                    boolean _status = this.remote.transact(TRANSACTION_startForeground, data, null, IBinder.FLAG_ONEWAY);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().startForeground(id, notification);
                        return;
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void setForeground(boolean isForeground) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(isForeground ? 1 : 0);
                    // Also one-way; the boolean is sent as 1 or 0.
                    boolean _status = this.remote.transact(TRANSACTION_setForeground, data, null, IBinder.FLAG_ONEWAY);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setForeground(isForeground);
                        return;
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void closeService() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Two-way even though nothing is returned, so the caller blocks until the
                    // service has handled the close and can receive its exception.
                    boolean _status = this.remote.transact(TRANSACTION_closeService, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().closeService();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isPending(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    boolean _status = this.remote.transact(TRANSACTION_isPending, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        result = Stub.getDefaultImpl().isPending(id);
                        return result;
                    }
                    reply.readException();
                    result = 0 != (reply.readInt());
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long getSoFarBytes(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    boolean _status = this.remote.transact(TRANSACTION_getSoFarBytes, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getSoFarBytes(id);
                    }
                    reply.readException();
                    // Reads the long that the stub wrote with writeLong after the exception
                    // header.
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long getTotalBytes(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    boolean _status = this.remote.transact(TRANSACTION_getTotalBytes, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getTotalBytes(id);
                    }
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public byte getByte(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(id);
                    boolean _status = this.remote.transact(TRANSACTION_getByte, data, reply, 0);
                    // getDefaultImpl resolves here to Stub.getDefaultImpl, because Proxy is nested
                    // in Stub.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getByte(id);
                    }
                    reply.readException();
                    // Reads the single byte that the stub wrote with writeByte.
                    return reply.readByte();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void pauseAll() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Sent two-way with no arguments, and the service writes back only the
                    // no-exception header.
                    boolean _status = this.remote.transact(TRANSACTION_pauseAll, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().pauseAll();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
