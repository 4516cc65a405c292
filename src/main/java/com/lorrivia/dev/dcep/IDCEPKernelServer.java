/*
 * Binder contract of the platform's DCEP kernel service (hardware wallet for the digital currency),
 * written by hand in the form aidl generates. Every call returns a BinderRet whose status DCEPManager
 * checks and whose object or data carries the result; Parcelable arguments and replies travel as a
 * presence int followed by their fields.
 */
package com.lorrivia.dev.dcep;

import com.lorrivia.dev.base.BinderRet;

public interface IDCEPKernelServer extends android.os.IInterface
{
  public static class Default implements com.lorrivia.dev.dcep.IDCEPKernelServer
  {
    @Override public BinderRet GetDeviceInfo() throws android.os.RemoteException
    {
      return null;
    }
    @Override public BinderRet StoreDataS1(StoreDataS1Req s1Req) throws android.os.RemoteException
    {
      return null;
    }
    @Override public BinderRet StoreDataS2(StoreDataS2Req s2Req) throws android.os.RemoteException
    {
      return null;
    }
    @Override public BinderRet StoreDataCMD(CMDList cCmd) throws android.os.RemoteException
    {
      return null;
    }
    @Override public BinderRet WalletActiveInit(WalletActiveInitReq aIReq) throws android.os.RemoteException
    {
      return null;
    }
    @Override public BinderRet WalletActive(WalletActiveReq aReq) throws android.os.RemoteException
    {
      return null;
    }
    @Override public BinderRet WalletOpenInit(WalletOpenInitReq oIReq) throws android.os.RemoteException
    {
      return null;
    }
    @Override public BinderRet WalletOpen(WalletOpenReq oReq) throws android.os.RemoteException
    {
      return null;
    }
    @Override public BinderRet WalletOpenCMD(CMDList cCmd) throws android.os.RemoteException
    {
      return null;
    }
    @Override public BinderRet SignP10(String wId) throws android.os.RemoteException
    {
      return null;
    }
    @Override public BinderRet PayComplete(PayCompleteReq pReq) throws android.os.RemoteException
    {
      return null;
    }
    @Override public BinderRet SyncInit(SyncInitReq sReq) throws android.os.RemoteException
    {
      return null;
    }
    @Override public BinderRet SyncOperation(SyncOperationReq sReq) throws android.os.RemoteException
    {
      return null;
    }
    @Override public BinderRet SyncOperationCMD(CMDList cCmd) throws android.os.RemoteException
    {
      return null;
    }
    @Override public BinderRet SyncFinish(SyncFinishReq fReq) throws android.os.RemoteException
    {
      return null;
    }
    @Override public BinderRet SyncFinishCMD(CMDList cCmd) throws android.os.RemoteException
    {
      return null;
    }
    @Override public BinderRet confirmResult(String wId) throws android.os.RemoteException
    {
      return null;
    }
    @Override public BinderRet getWalletInfo(String oType) throws android.os.RemoteException
    {
      return null;
    }
    @Override public BinderRet sendApdu(ApduCmd apduCmd) throws android.os.RemoteException
    {
      return null;
    }
    @Override public BinderRet setParam(ParamInfo pInfo) throws android.os.RemoteException
    {
      return null;
    }
    @Override public BinderRet getParam() throws android.os.RemoteException
    {
      return null;
    }
    @Override public BinderRet writeKey(KeyInfo kInfo) throws android.os.RemoteException
    {
      return null;
    }
    @Override public BinderRet setSM2Mode(int mode) throws android.os.RemoteException
    {
      return null;
    }
    @Override public BinderRet setCerts(CertsInfo cInfo) throws android.os.RemoteException
    {
      return null;
    }
    @Override public BinderRet getSEInfo() throws android.os.RemoteException
    {
      return null;
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  public static abstract class Stub extends android.os.Binder implements com.lorrivia.dev.dcep.IDCEPKernelServer
  {
    private static final java.lang.String DESCRIPTOR = "com.lorrivia.dev.dcep.IDCEPKernelServer";
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    public static com.lorrivia.dev.dcep.IDCEPKernelServer asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.lorrivia.dev.dcep.IDCEPKernelServer))) {
        return ((com.lorrivia.dev.dcep.IDCEPKernelServer)iin);
      }
      return new com.lorrivia.dev.dcep.IDCEPKernelServer.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_GetDeviceInfo:
        {
          data.enforceInterface(descriptor);
          BinderRet _result = this.GetDeviceInfo();
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_StoreDataS1:
        {
          data.enforceInterface(descriptor);
          StoreDataS1Req _arg0;
          if ((0!=data.readInt())) {
            _arg0 = StoreDataS1Req.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          BinderRet _result = this.StoreDataS1(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_StoreDataS2:
        {
          data.enforceInterface(descriptor);
          StoreDataS2Req _arg0;
          if ((0!=data.readInt())) {
            _arg0 = StoreDataS2Req.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          BinderRet _result = this.StoreDataS2(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_StoreDataCMD:
        {
          data.enforceInterface(descriptor);
          CMDList _arg0;
          if ((0!=data.readInt())) {
            _arg0 = CMDList.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          BinderRet _result = this.StoreDataCMD(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_WalletActiveInit:
        {
          data.enforceInterface(descriptor);
          WalletActiveInitReq _arg0;
          if ((0!=data.readInt())) {
            _arg0 = WalletActiveInitReq.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          BinderRet _result = this.WalletActiveInit(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_WalletActive:
        {
          data.enforceInterface(descriptor);
          WalletActiveReq _arg0;
          if ((0!=data.readInt())) {
            _arg0 = WalletActiveReq.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          BinderRet _result = this.WalletActive(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_WalletOpenInit:
        {
          data.enforceInterface(descriptor);
          WalletOpenInitReq _arg0;
          if ((0!=data.readInt())) {
            _arg0 = WalletOpenInitReq.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          BinderRet _result = this.WalletOpenInit(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_WalletOpen:
        {
          data.enforceInterface(descriptor);
          WalletOpenReq _arg0;
          if ((0!=data.readInt())) {
            _arg0 = WalletOpenReq.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          BinderRet _result = this.WalletOpen(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_WalletOpenCMD:
        {
          data.enforceInterface(descriptor);
          CMDList _arg0;
          if ((0!=data.readInt())) {
            _arg0 = CMDList.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          BinderRet _result = this.WalletOpenCMD(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_SignP10:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          BinderRet _result = this.SignP10(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_PayComplete:
        {
          data.enforceInterface(descriptor);
          PayCompleteReq _arg0;
          if ((0!=data.readInt())) {
            _arg0 = PayCompleteReq.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          BinderRet _result = this.PayComplete(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_SyncInit:
        {
          data.enforceInterface(descriptor);
          SyncInitReq _arg0;
          if ((0!=data.readInt())) {
            _arg0 = SyncInitReq.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          BinderRet _result = this.SyncInit(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_SyncOperation:
        {
          data.enforceInterface(descriptor);
          SyncOperationReq _arg0;
          if ((0!=data.readInt())) {
            _arg0 = SyncOperationReq.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          BinderRet _result = this.SyncOperation(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_SyncOperationCMD:
        {
          data.enforceInterface(descriptor);
          CMDList _arg0;
          if ((0!=data.readInt())) {
            _arg0 = CMDList.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          BinderRet _result = this.SyncOperationCMD(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_SyncFinish:
        {
          data.enforceInterface(descriptor);
          SyncFinishReq _arg0;
          if ((0!=data.readInt())) {
            _arg0 = SyncFinishReq.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          BinderRet _result = this.SyncFinish(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_SyncFinishCMD:
        {
          data.enforceInterface(descriptor);
          CMDList _arg0;
          if ((0!=data.readInt())) {
            _arg0 = CMDList.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          BinderRet _result = this.SyncFinishCMD(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_confirmResult:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          BinderRet _result = this.confirmResult(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_getWalletInfo:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          BinderRet _result = this.getWalletInfo(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_sendApdu:
        {
          data.enforceInterface(descriptor);
          ApduCmd _arg0;
          if ((0!=data.readInt())) {
            _arg0 = ApduCmd.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          BinderRet _result = this.sendApdu(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_setParam:
        {
          data.enforceInterface(descriptor);
          ParamInfo _arg0;
          if ((0!=data.readInt())) {
            _arg0 = ParamInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          BinderRet _result = this.setParam(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_getParam:
        {
          data.enforceInterface(descriptor);
          BinderRet _result = this.getParam();
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_writeKey:
        {
          data.enforceInterface(descriptor);
          KeyInfo _arg0;
          if ((0!=data.readInt())) {
            _arg0 = KeyInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          BinderRet _result = this.writeKey(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_setSM2Mode:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          BinderRet _result = this.setSM2Mode(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_setCerts:
        {
          data.enforceInterface(descriptor);
          CertsInfo _arg0;
          if ((0!=data.readInt())) {
            _arg0 = CertsInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          BinderRet _result = this.setCerts(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_getSEInfo:
        {
          data.enforceInterface(descriptor);
          BinderRet _result = this.getSEInfo();
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.lorrivia.dev.dcep.IDCEPKernelServer
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      @Override public BinderRet GetDeviceInfo() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        BinderRet _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_GetDeviceInfo, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().GetDeviceInfo();
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = BinderRet.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public BinderRet StoreDataS1(StoreDataS1Req s1Req) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        BinderRet _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((s1Req!=null)) {
            _data.writeInt(1);
            s1Req.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_StoreDataS1, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().StoreDataS1(s1Req);
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = BinderRet.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public BinderRet StoreDataS2(StoreDataS2Req s2Req) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        BinderRet _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((s2Req!=null)) {
            _data.writeInt(1);
            s2Req.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_StoreDataS2, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().StoreDataS2(s2Req);
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = BinderRet.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public BinderRet StoreDataCMD(CMDList cCmd) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        BinderRet _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((cCmd!=null)) {
            _data.writeInt(1);
            cCmd.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_StoreDataCMD, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().StoreDataCMD(cCmd);
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = BinderRet.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public BinderRet WalletActiveInit(WalletActiveInitReq aIReq) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        BinderRet _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((aIReq!=null)) {
            _data.writeInt(1);
            aIReq.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_WalletActiveInit, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().WalletActiveInit(aIReq);
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = BinderRet.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public BinderRet WalletActive(WalletActiveReq aReq) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        BinderRet _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((aReq!=null)) {
            _data.writeInt(1);
            aReq.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_WalletActive, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().WalletActive(aReq);
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = BinderRet.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public BinderRet WalletOpenInit(WalletOpenInitReq oIReq) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        BinderRet _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((oIReq!=null)) {
            _data.writeInt(1);
            oIReq.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_WalletOpenInit, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().WalletOpenInit(oIReq);
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = BinderRet.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public BinderRet WalletOpen(WalletOpenReq oReq) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        BinderRet _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((oReq!=null)) {
            _data.writeInt(1);
            oReq.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_WalletOpen, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().WalletOpen(oReq);
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = BinderRet.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public BinderRet WalletOpenCMD(CMDList cCmd) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        BinderRet _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((cCmd!=null)) {
            _data.writeInt(1);
            cCmd.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_WalletOpenCMD, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().WalletOpenCMD(cCmd);
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = BinderRet.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public BinderRet SignP10(String wId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        BinderRet _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(wId);
          boolean _status = mRemote.transact(Stub.TRANSACTION_SignP10, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().SignP10(wId);
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = BinderRet.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public BinderRet PayComplete(PayCompleteReq pReq) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        BinderRet _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((pReq!=null)) {
            _data.writeInt(1);
            pReq.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_PayComplete, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().PayComplete(pReq);
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = BinderRet.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public BinderRet SyncInit(SyncInitReq sReq) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        BinderRet _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((sReq!=null)) {
            _data.writeInt(1);
            sReq.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_SyncInit, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().SyncInit(sReq);
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = BinderRet.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public BinderRet SyncOperation(SyncOperationReq sReq) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        BinderRet _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((sReq!=null)) {
            _data.writeInt(1);
            sReq.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_SyncOperation, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().SyncOperation(sReq);
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = BinderRet.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public BinderRet SyncOperationCMD(CMDList cCmd) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        BinderRet _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((cCmd!=null)) {
            _data.writeInt(1);
            cCmd.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_SyncOperationCMD, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().SyncOperationCMD(cCmd);
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = BinderRet.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public BinderRet SyncFinish(SyncFinishReq fReq) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        BinderRet _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((fReq!=null)) {
            _data.writeInt(1);
            fReq.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_SyncFinish, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().SyncFinish(fReq);
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = BinderRet.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public BinderRet SyncFinishCMD(CMDList cCmd) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        BinderRet _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((cCmd!=null)) {
            _data.writeInt(1);
            cCmd.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_SyncFinishCMD, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().SyncFinishCMD(cCmd);
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = BinderRet.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public BinderRet confirmResult(String wId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        BinderRet _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(wId);
          boolean _status = mRemote.transact(Stub.TRANSACTION_confirmResult, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().confirmResult(wId);
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = BinderRet.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public BinderRet getWalletInfo(String oType) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        BinderRet _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(oType);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getWalletInfo, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getWalletInfo(oType);
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = BinderRet.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public BinderRet sendApdu(ApduCmd apduCmd) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        BinderRet _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((apduCmd!=null)) {
            _data.writeInt(1);
            apduCmd.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_sendApdu, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().sendApdu(apduCmd);
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = BinderRet.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public BinderRet setParam(ParamInfo pInfo) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        BinderRet _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((pInfo!=null)) {
            _data.writeInt(1);
            pInfo.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_setParam, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setParam(pInfo);
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = BinderRet.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public BinderRet getParam() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        BinderRet _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getParam, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getParam();
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = BinderRet.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public BinderRet writeKey(KeyInfo kInfo) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        BinderRet _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((kInfo!=null)) {
            _data.writeInt(1);
            kInfo.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_writeKey, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().writeKey(kInfo);
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = BinderRet.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public BinderRet setSM2Mode(int mode) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        BinderRet _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(mode);
          boolean _status = mRemote.transact(Stub.TRANSACTION_setSM2Mode, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setSM2Mode(mode);
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = BinderRet.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public BinderRet setCerts(CertsInfo cInfo) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        BinderRet _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((cInfo!=null)) {
            _data.writeInt(1);
            cInfo.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_setCerts, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().setCerts(cInfo);
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = BinderRet.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public BinderRet getSEInfo() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        BinderRet _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getSEInfo, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getSEInfo();
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = BinderRet.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      public static com.lorrivia.dev.dcep.IDCEPKernelServer sDefaultImpl;
    }
    static final int TRANSACTION_GetDeviceInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_StoreDataS1 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_StoreDataS2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_StoreDataCMD = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_WalletActiveInit = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_WalletActive = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_WalletOpenInit = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_WalletOpen = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_WalletOpenCMD = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_SignP10 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_PayComplete = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_SyncInit = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_SyncOperation = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_SyncOperationCMD = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
    static final int TRANSACTION_SyncFinish = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
    static final int TRANSACTION_SyncFinishCMD = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
    static final int TRANSACTION_confirmResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
    static final int TRANSACTION_getWalletInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
    static final int TRANSACTION_sendApdu = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
    static final int TRANSACTION_setParam = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
    static final int TRANSACTION_getParam = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
    static final int TRANSACTION_writeKey = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
    static final int TRANSACTION_setSM2Mode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
    static final int TRANSACTION_setCerts = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
    static final int TRANSACTION_getSEInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
    public static boolean setDefaultImpl(com.lorrivia.dev.dcep.IDCEPKernelServer impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.lorrivia.dev.dcep.IDCEPKernelServer getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public BinderRet GetDeviceInfo() throws android.os.RemoteException;
  public BinderRet StoreDataS1(StoreDataS1Req s1Req) throws android.os.RemoteException;
  public BinderRet StoreDataS2(StoreDataS2Req s2Req) throws android.os.RemoteException;
  public BinderRet StoreDataCMD(CMDList cCmd) throws android.os.RemoteException;
  public BinderRet WalletActiveInit(WalletActiveInitReq aIReq) throws android.os.RemoteException;
  public BinderRet WalletActive(WalletActiveReq aReq) throws android.os.RemoteException;
  public BinderRet WalletOpenInit(WalletOpenInitReq oIReq) throws android.os.RemoteException;
  public BinderRet WalletOpen(WalletOpenReq oReq) throws android.os.RemoteException;
  public BinderRet WalletOpenCMD(CMDList cCmd) throws android.os.RemoteException;
  public BinderRet SignP10(String wId) throws android.os.RemoteException;
  public BinderRet PayComplete(PayCompleteReq pReq) throws android.os.RemoteException;
  public BinderRet SyncInit(SyncInitReq sReq) throws android.os.RemoteException;
  public BinderRet SyncOperation(SyncOperationReq sReq) throws android.os.RemoteException;
  public BinderRet SyncOperationCMD(CMDList cCmd) throws android.os.RemoteException;
  public BinderRet SyncFinish(SyncFinishReq fReq) throws android.os.RemoteException;
  public BinderRet SyncFinishCMD(CMDList cCmd) throws android.os.RemoteException;
  public BinderRet confirmResult(String wId) throws android.os.RemoteException;
  public BinderRet getWalletInfo(String oType) throws android.os.RemoteException;
  public BinderRet sendApdu(ApduCmd apduCmd) throws android.os.RemoteException;
  public BinderRet setParam(ParamInfo pInfo) throws android.os.RemoteException;
  public BinderRet getParam() throws android.os.RemoteException;
  public BinderRet writeKey(KeyInfo kInfo) throws android.os.RemoteException;
  public BinderRet setSM2Mode(int mode) throws android.os.RemoteException;
  public BinderRet setCerts(CertsInfo cInfo) throws android.os.RemoteException;
  public BinderRet getSEInfo() throws android.os.RemoteException;
}
