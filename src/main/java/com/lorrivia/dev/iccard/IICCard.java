/*
 * Defines a Binder IPC contract of nine remote calls, each bound to a fixed transaction code from
 * 1 to 9. On the service side, Stub.onTransact checks the interface token, reads the arguments,
 * calls the local implementation and writes the reply. On the client side, Proxy writes the token
 * and the arguments in the same order, sends them to the remote binder and decodes the reply.
 * Every reply carries an exception header before the result, and BinderRet results are preceded by
 * an int presence flag. When the remote side does not handle a transaction, Proxy falls back to a
 * process-wide default implementation registered through Stub.setDefaultImpl.
 */
package com.lorrivia.dev.iccard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lorrivia.dev.base.BinderRet;

/**
 * Each method here is carried over Binder by Proxy and Stub, so the order in which arguments are
 * written and read must stay the same on both sides.
 */
public interface IICCard extends IInterface
{
  public abstract int halt()
    throws RemoteException;

  /**
   * The two bytes are sent in parameter order as single bytes, and a null result reaches the
   * caller as null through a zero presence flag.
   */
  public abstract BinderRet readSheBaoCard(byte paramByte1, byte paramByte2)
    throws RemoteException;

  public abstract BinderRet reset()
    throws RemoteException;

  /**
   * The array travels as a length-prefixed byte array, so a null array arrives at the service as
   * null.
   */
  public abstract BinderRet sendApdu(byte[] paramArrayOfByte)
    throws RemoteException;

  public abstract BinderRet sendApdu2(byte[] paramArrayOfByte)
    throws RemoteException;

  public abstract int setInfo(byte[] paramArrayOfByte)
    throws RemoteException;

  public abstract int setSignalRate(byte paramByte)
    throws RemoteException;

  public abstract int setVol(byte paramByte)
    throws RemoteException;

  public abstract int state()
    throws RemoteException;

  /**
   * Subclassed by the service; the subclass supplies the nine operations, and this class turns
   * incoming transactions into calls on them.
   */
  public static abstract class Stub extends Binder implements IICCard
  {
    public Stub()
    {
      // Registering the descriptor lets queryLocalInterface on this binder return the object
      // itself, which asInterface relies on for same-process calls.
      attachInterface(this, "com.lorrivia.dev.iccard.IICCard");
    }

    /**
     * A null binder yields null; a binder owned by this process yields the local object directly,
     * with no marshalling; any other binder gets wrapped in a new Proxy.
     */
    public static IICCard asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null)
        return null;
      IInterface localIInterface = paramIBinder.queryLocalInterface("com.lorrivia.dev.iccard.IICCard");
      // The instanceof check guards against a local interface registered under the same descriptor
      // but of another type, which then falls through to a Proxy.
      if ((localIInterface != null) && (localIInterface instanceof IICCard))
        return (IICCard)localIInterface;
      return new Proxy(paramIBinder);
    }

    public static IICCard getDefaultImpl()
    {
      return Proxy.sDefaultImpl;
    }

    /**
     * Only the first non-null implementation is accepted, and later calls return false without
     * replacing it, so the fallback is set at most once per process.
     */
    public static boolean setDefaultImpl(IICCard paramIICCard)
    {
      if ((Proxy.sDefaultImpl == null) && (paramIICCard != null))
      {
        Proxy.sDefaultImpl = paramIICCard;
        return true;
      }
      return false;
    }

    public IBinder asBinder()
    {
      return this;
    }

    /**
     * Returns true for every code it handles; unknown codes go to Binder.onTransact, which lets a
     * Proxy see a false result from transact and use the default implementation.
     */
    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      switch (paramInt1)
      {
      default:
        return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      // This code is answered only with the descriptor string and has no token check, because it
      // is how a client asks which interface the binder implements.
      case 1598968902:
        paramParcel2.writeString("com.lorrivia.dev.iccard.IICCard");
        return true;
      case 9:
        // A parcel whose leading token is not this descriptor is rejected before any argument is
        // read.
        paramParcel1.enforceInterface("com.lorrivia.dev.iccard.IICCard");
        // Java evaluates arguments left to right, so the first byte read becomes the first
        // parameter, matching the order in which Proxy wrote them.
        BinderRet localBinderRet3 = readSheBaoCard(paramParcel1.readByte(), paramParcel1.readByte());
        // The exception header must come before the result, because the Proxy calls readException
        // before it reads anything else.
        paramParcel2.writeNoException();
        if (localBinderRet3 != null)
        {
          // The flag value 1 tells the Proxy that a BinderRet follows; the flag value 1 passed to
          // writeToParcel marks it as a return value.
          paramParcel2.writeInt(1);
          localBinderRet3.writeToParcel(paramParcel2, 1);
          return true;
        }
        // A null result is encoded as a bare 0 flag, and the Proxy turns that back into null.
        paramParcel2.writeInt(0);
        return true;
      case 8:
        paramParcel1.enforceInterface("com.lorrivia.dev.iccard.IICCard");
        int i4 = setSignalRate(paramParcel1.readByte());
        paramParcel2.writeNoException();
        paramParcel2.writeInt(i4);
        return true;
      case 7:
        paramParcel1.enforceInterface("com.lorrivia.dev.iccard.IICCard");
        BinderRet localBinderRet2 = sendApdu2(paramParcel1.createByteArray());
        paramParcel2.writeNoException();
        if (localBinderRet2 != null)
        {
          paramParcel2.writeInt(1);
          localBinderRet2.writeToParcel(paramParcel2, 1);
          return true;
        }
        paramParcel2.writeInt(0);
        return true;
      case 6:
        paramParcel1.enforceInterface("com.lorrivia.dev.iccard.IICCard");
        int i3 = setVol(paramParcel1.readByte());
        paramParcel2.writeNoException();
        paramParcel2.writeInt(i3);
        return true;
      case 5:
        paramParcel1.enforceInterface("com.lorrivia.dev.iccard.IICCard");
        int i2 = halt();
        paramParcel2.writeNoException();
        paramParcel2.writeInt(i2);
        return true;
      case 4:
        paramParcel1.enforceInterface("com.lorrivia.dev.iccard.IICCard");
        int i1 = setInfo(paramParcel1.createByteArray());
        paramParcel2.writeNoException();
        paramParcel2.writeInt(i1);
        return true;
      case 3:
        paramParcel1.enforceInterface("com.lorrivia.dev.iccard.IICCard");
        BinderRet localBinderRet1 = sendApdu(paramParcel1.createByteArray());
        paramParcel2.writeNoException();
        if (localBinderRet1 != null)
        {
          paramParcel2.writeInt(1);
          localBinderRet1.writeToParcel(paramParcel2, 1);
          return true;
        }
        paramParcel2.writeInt(0);
        return true;
      case 2:
        paramParcel1.enforceInterface("com.lorrivia.dev.iccard.IICCard");
        BinderRet localBinderRet = reset();
        paramParcel2.writeNoException();
        if (localBinderRet != null)
        {
          paramParcel2.writeInt(1);
          localBinderRet.writeToParcel(paramParcel2, 1);
          return true;
        }
        paramParcel2.writeInt(0);
        return true;
      // Code 1 leaves the switch with no statement of its own, so the state handling below the
      // switch is its only path.
      case 1:
      }
      paramParcel1.enforceInterface("com.lorrivia.dev.iccard.IICCard");
      int n = state();
      paramParcel2.writeNoException();
      paramParcel2.writeInt(n);
      return true;
    }

    private static class Proxy
      implements IICCard
    {
      /**
       * Static and shared by all proxies, and written only through Stub.setDefaultImpl.
       */
      public static IICCard sDefaultImpl;
      /**
       * The binder this proxy forwards to, returned unchanged by asBinder.
       */
      private IBinder mRemote;

      Proxy(IBinder paramIBinder)
      {
        this.mRemote = paramIBinder;
      }

      public IBinder asBinder()
      {
        return this.mRemote;
      }

      public int halt()
        throws RemoteException
      {
        // Request and reply parcels are taken from the pool and always returned in the finally
        // block, even when transact or readException throws.
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.lorrivia.dev.iccard.IICCard");
          // A flags value of 0 makes the call synchronous, so the reply parcel is filled before
          // transact returns.
          boolean bool = this.mRemote.transact(5, localParcel1, localParcel2, 0);
          // The fallback is used only when the remote did not handle the code and a default is
          // registered; otherwise the reply is read even after a false return.
          if ((!bool) && (Stub.getDefaultImpl() != null))
          {
            int j = Stub.getDefaultImpl().halt();
            return j;
          }
          // Re-throws here any exception the service wrote into the reply header, before the int
          // result is read.
          localParcel2.readException();
          int i = localParcel2.readInt();
          return i;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public BinderRet readSheBaoCard(byte paramByte1, byte paramByte2)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.lorrivia.dev.iccard.IICCard");
          localParcel1.writeByte(paramByte1);
          localParcel1.writeByte(paramByte2);
          // Code 9 must match the case in Stub.onTransact that reads two bytes.
          boolean bool = this.mRemote.transact(9, localParcel1, localParcel2, 0);
          BinderRet localBinderRet = null;
          if ((!bool) && (Stub.getDefaultImpl() != null))
          {
            BinderRet localBinderRet2 = Stub.getDefaultImpl().readSheBaoCard(paramByte1, paramByte2);
            return localBinderRet2;
          }
          localParcel2.readException();
          int i = localParcel2.readInt();
          // A zero flag means the service returned null, so no BinderRet is built from the reply.
          if (i != 0)
            localBinderRet = (BinderRet)BinderRet.CREATOR.createFromParcel(localParcel2);
          return localBinderRet;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      /**
       * Sends only the interface token; the reply has the same flag-then-BinderRet layout as the
       * other BinderRet calls.
       */
      public BinderRet reset()
        throws RemoteException
      {
        BinderRet localBinderRet = null;
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.lorrivia.dev.iccard.IICCard");
          boolean bool = this.mRemote.transact(2, localParcel1, localParcel2, 0);
          if ((!bool) && (Stub.getDefaultImpl() != null))
          {
            BinderRet localBinderRet2 = Stub.getDefaultImpl().reset();
            return localBinderRet2;
          }
          localParcel2.readException();
          int i = localParcel2.readInt();
          if (i != 0)
            localBinderRet = (BinderRet)BinderRet.CREATOR.createFromParcel(localParcel2);
          return localBinderRet;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public BinderRet sendApdu(byte[] paramArrayOfByte)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          BinderRet localBinderRet = null;
          localParcel1.writeInterfaceToken("com.lorrivia.dev.iccard.IICCard");
          // writeByteArray writes the length and then the bytes, and Stub reads them back with
          // createByteArray, which is how a null array survives the trip.
          localParcel1.writeByteArray(paramArrayOfByte);
          boolean bool = this.mRemote.transact(3, localParcel1, localParcel2, 0);
          if ((!bool) && (Stub.getDefaultImpl() != null))
          {
            BinderRet localBinderRet2 = Stub.getDefaultImpl().sendApdu(paramArrayOfByte);
            return localBinderRet2;
          }
          localParcel2.readException();
          int i = localParcel2.readInt();
          if (i != 0)
            localBinderRet = (BinderRet)BinderRet.CREATOR.createFromParcel(localParcel2);
          return localBinderRet;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      /**
       * Marshalled exactly like sendApdu; only the transaction code 7 differs, which selects a
       * different method on the service.
       */
      public BinderRet sendApdu2(byte[] paramArrayOfByte)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          BinderRet localBinderRet = null;
          localParcel1.writeInterfaceToken("com.lorrivia.dev.iccard.IICCard");
          localParcel1.writeByteArray(paramArrayOfByte);
          boolean bool = this.mRemote.transact(7, localParcel1, localParcel2, 0);
          if ((!bool) && (Stub.getDefaultImpl() != null))
          {
            BinderRet localBinderRet2 = Stub.getDefaultImpl().sendApdu2(paramArrayOfByte);
            return localBinderRet2;
          }
          localParcel2.readException();
          int i = localParcel2.readInt();
          if (i != 0)
            localBinderRet = (BinderRet)BinderRet.CREATOR.createFromParcel(localParcel2);
          return localBinderRet;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      /**
       * The byte array goes to code 4, and the service returns a plain int with no presence flag.
       */
      public int setInfo(byte[] paramArrayOfByte)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.lorrivia.dev.iccard.IICCard");
          localParcel1.writeByteArray(paramArrayOfByte);
          boolean bool = this.mRemote.transact(4, localParcel1, localParcel2, 0);
          if ((!bool) && (Stub.getDefaultImpl() != null))
          {
            int j = Stub.getDefaultImpl().setInfo(paramArrayOfByte);
            return j;
          }
          localParcel2.readException();
          int i = localParcel2.readInt();
          return i;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      /**
       * One byte is written for code 8, and a single int is read back after the exception header.
       */
      public int setSignalRate(byte paramByte)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.lorrivia.dev.iccard.IICCard");
          localParcel1.writeByte(paramByte);
          boolean bool = this.mRemote.transact(8, localParcel1, localParcel2, 0);
          if ((!bool) && (Stub.getDefaultImpl() != null))
          {
            int j = Stub.getDefaultImpl().setSignalRate(paramByte);
            return j;
          }
          localParcel2.readException();
          int i = localParcel2.readInt();
          return i;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      /**
       * Same layout as setSignalRate, but it uses code 6.
       */
      public int setVol(byte paramByte)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.lorrivia.dev.iccard.IICCard");
          localParcel1.writeByte(paramByte);
          boolean bool = this.mRemote.transact(6, localParcel1, localParcel2, 0);
          if ((!bool) && (Stub.getDefaultImpl() != null))
          {
            int j = Stub.getDefaultImpl().setVol(paramByte);
            return j;
          }
          localParcel2.readException();
          int i = localParcel2.readInt();
          return i;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      /**
       * Sends no arguments and returns the int written for code 1.
       */
      public int state()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.lorrivia.dev.iccard.IICCard");
          boolean bool = this.mRemote.transact(1, localParcel1, localParcel2, 0);
          if ((!bool) && (Stub.getDefaultImpl() != null))
          {
            int j = Stub.getDefaultImpl().state();
            return j;
          }
          localParcel2.readException();
          int i = localParcel2.readInt();
          return i;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
    }
  }

  /**
   * Inert implementation: every int call returns 0, every BinderRet call returns null, and
   * asBinder returns null, so it has no binder of its own to pass over IPC.
   */
  public static class Default
    implements IICCard
  {
    public IBinder asBinder()
    {
      return null;
    }

    public int halt()
      throws RemoteException
    {
      return 0;
    }

    public BinderRet readSheBaoCard(byte paramByte1, byte paramByte2)
      throws RemoteException
    {
      return null;
    }

    public BinderRet reset()
      throws RemoteException
    {
      return null;
    }

    public BinderRet sendApdu(byte[] paramArrayOfByte)
      throws RemoteException
    {
      return null;
    }

    public BinderRet sendApdu2(byte[] paramArrayOfByte)
      throws RemoteException
    {
      return null;
    }

    public int setInfo(byte[] paramArrayOfByte)
      throws RemoteException
    {
      return 0;
    }

    public int setSignalRate(byte paramByte)
      throws RemoteException
    {
      return 0;
    }

    public int setVol(byte paramByte)
      throws RemoteException
    {
      return 0;
    }

    public int state()
      throws RemoteException
    {
      return 0;
    }
  }
}
