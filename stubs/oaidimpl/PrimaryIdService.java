// Stand-in for a part of the OAID library (not served); nothing in the app creates it, so it is
// only needed to compile.
package oaidimpl;

import android.os.IBinder;
import android.os.RemoteException;

public class PrimaryIdService {

    public String queryId(IBinder binder) throws RemoteException {
        return null;
    }
}
