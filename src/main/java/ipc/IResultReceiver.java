/*
 * Binder interface for delivering a result code and an optional Bundle across processes. Its Stub
 * checks incoming descriptors, answers descriptor queries, and decodes transaction 1 into
 * onReceiveResult on the enclosing receiver. Other codes fall back to Binder's default handling.
 * Proxy2 only holds the remote binder.
 */
package ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {
  /**
   * Both sides of a transaction must use this exact descriptor, or enforceInterface rejects the
   * call.
   */
  static final String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');
  abstract class Stub extends Binder implements IResultReceiver {
    public static final int DEFAULT_VALUE;

    static {
      DEFAULT_VALUE = 0;
    }

    public static final class Proxy2  implements IResultReceiver {
      public IBinder remote;
      @Override
      public final  IBinder asBinder()  {
        return remote;
      }
    }

    @Override
    public final  IBinder asBinder()  {
      return this;
    }
    @Override
    public final  boolean onTransact(int code, final Parcel data, final Parcel reply, int flags) throws RemoteException {
      String descriptor = IResultReceiver.DESCRIPTOR;
      // Codes 1 through 16777215 are user transactions, so their parcels must begin with the
      // matching descriptor; enforceInterface throws otherwise.
      if (1  <=  code) if (16777215   >=  code) data.enforceInterface(descriptor);
                // This is Binder's interface query code, which lies outside that range; the reply
                // carries the descriptor so that the caller can identify the interface.
                if (1598968902  ==  code)   {
                  reply.writeString(descriptor);

                  return true ;
                }
            switch(code)   {
              case 1  : {
                int resultCode = data.readInt();
                // A leading int signals whether a Bundle follows: nonzero reads one from the
                // parcel, zero yields null.
                Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                ((ResultReceiver.StubReceiver) this).this$0.onReceiveResult(resultCode, bundle);
                return true ;
              }
              default: {
                return super.onTransact(code, data, reply, flags);
              }
            }
          }
        }
      }
