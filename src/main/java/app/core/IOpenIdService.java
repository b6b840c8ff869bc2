package app.core;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * open ID服务接口
 */
public interface IOpenIdService extends IInterface {
    /**
     * openID服务是否有效
     *
     * @return true表示有效
     * @throws RemoteException
     */
    boolean isSupported() throws RemoteException;
    /**
     * 获取openID
     * @return openID
     * @throws RemoteException
     */
    String getIdentifier() throws RemoteException;
}
