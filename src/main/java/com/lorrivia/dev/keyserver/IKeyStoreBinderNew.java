/*
 * Binder contract of the platform's key server (com_lorrivia_dev_keyserver), written by hand in the
 * form aidl generates. Objects (keys, certificates) are stored under an ObjectProp (label, password,
 * type); key pairs are generated and used by label; CSRs are made from a SubjectNames and signed
 * with a CA certificate and key.
 */
package com.lorrivia.dev.keyserver;

public interface IKeyStoreBinderNew extends android.os.IInterface
{
  public static class Default implements com.lorrivia.dev.keyserver.IKeyStoreBinderNew
  {
    @Override public int saveObject(ObjectProp prop, CertItem item) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public CertItem loadObject(ObjectProp prop, int format) throws android.os.RemoteException
    {
      return null;
    }
    @Override public int deleteObject(ObjectProp prop) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int deleteAll() throws android.os.RemoteException
    {
      return 0;
    }
    @Override public String[] queryCertLabels(String prefix) throws android.os.RemoteException
    {
      return null;
    }
    @Override public String[] queryPrivateKeyLabels() throws android.os.RemoteException
    {
      return null;
    }
    @Override public int genKeyPair(String label, int bits) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int genKeyPair2(int algorithm, String label, int bits) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public byte[] encrptDataByLabel(String label, int type, byte[] data) throws android.os.RemoteException
    {
      return null;
    }
    @Override public byte[] decrptDataByLable(String label, int type, byte[] data) throws android.os.RemoteException
    {
      return null;
    }
    @Override public byte[] decrptDataByLableWithSM2(String label, int type, byte[] data, int mode) throws android.os.RemoteException
    {
      return null;
    }
    @Override public byte[] genCsr(String label, SubjectNames names) throws android.os.RemoteException
    {
      return null;
    }
    @Override public byte[] genSM2Csr(String label, SubjectNames names) throws android.os.RemoteException
    {
      return null;
    }
    @Override public byte[] signCsr(byte[] csr, byte[] caCert, byte[] caKey) throws android.os.RemoteException
    {
      return null;
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  public static abstract class Stub extends android.os.Binder implements com.lorrivia.dev.keyserver.IKeyStoreBinderNew
  {
    private static final java.lang.String DESCRIPTOR = "com.lorrivia.dev.keyserver.IKeyStoreBinderNew";
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    public static com.lorrivia.dev.keyserver.IKeyStoreBinderNew asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.lorrivia.dev.keyserver.IKeyStoreBinderNew))) {
        return ((com.lorrivia.dev.keyserver.IKeyStoreBinderNew)iin);
      }
      return new com.lorrivia.dev.keyserver.IKeyStoreBinderNew.Stub.Proxy(obj);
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
        case TRANSACTION_saveObject:
        {
          data.enforceInterface(descriptor);
          ObjectProp _arg0;
          if ((0!=data.readInt())) {
            _arg0 = ObjectProp.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          CertItem _arg1;
          if ((0!=data.readInt())) {
            _arg1 = CertItem.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          int _result = this.saveObject(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_loadObject:
        {
          data.enforceInterface(descriptor);
          ObjectProp _arg0;
          if ((0!=data.readInt())) {
            _arg0 = ObjectProp.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          int _arg1;
          _arg1 = data.readInt();
          CertItem _result = this.loadObject(_arg0, _arg1);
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
        case TRANSACTION_deleteObject:
        {
          data.enforceInterface(descriptor);
          ObjectProp _arg0;
          if ((0!=data.readInt())) {
            _arg0 = ObjectProp.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          int _result = this.deleteObject(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_deleteAll:
        {
          data.enforceInterface(descriptor);
          int _result = this.deleteAll();
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_queryCertLabels:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String[] _result = this.queryCertLabels(_arg0);
          reply.writeNoException();
          reply.writeStringArray(_result);
          return true;
        }
        case TRANSACTION_queryPrivateKeyLabels:
        {
          data.enforceInterface(descriptor);
          String[] _result = this.queryPrivateKeyLabels();
          reply.writeNoException();
          reply.writeStringArray(_result);
          return true;
        }
        case TRANSACTION_genKeyPair:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          int _result = this.genKeyPair(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_genKeyPair2:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          String _arg1;
          _arg1 = data.readString();
          int _arg2;
          _arg2 = data.readInt();
          int _result = this.genKeyPair2(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_encrptDataByLabel:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          byte[] _arg2;
          _arg2 = data.createByteArray();
          byte[] _result = this.encrptDataByLabel(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeByteArray(_result);
          return true;
        }
        case TRANSACTION_decrptDataByLable:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          byte[] _arg2;
          _arg2 = data.createByteArray();
          byte[] _result = this.decrptDataByLable(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeByteArray(_result);
          return true;
        }
        case TRANSACTION_decrptDataByLableWithSM2:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          byte[] _arg2;
          _arg2 = data.createByteArray();
          int _arg3;
          _arg3 = data.readInt();
          byte[] _result = this.decrptDataByLableWithSM2(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          reply.writeByteArray(_result);
          return true;
        }
        case TRANSACTION_genCsr:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          SubjectNames _arg1;
          if ((0!=data.readInt())) {
            _arg1 = SubjectNames.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          byte[] _result = this.genCsr(_arg0, _arg1);
          reply.writeNoException();
          reply.writeByteArray(_result);
          return true;
        }
        case TRANSACTION_genSM2Csr:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          SubjectNames _arg1;
          if ((0!=data.readInt())) {
            _arg1 = SubjectNames.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          byte[] _result = this.genSM2Csr(_arg0, _arg1);
          reply.writeNoException();
          reply.writeByteArray(_result);
          return true;
        }
        case TRANSACTION_signCsr:
        {
          data.enforceInterface(descriptor);
          byte[] _arg0;
          _arg0 = data.createByteArray();
          byte[] _arg1;
          _arg1 = data.createByteArray();
          byte[] _arg2;
          _arg2 = data.createByteArray();
          byte[] _result = this.signCsr(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeByteArray(_result);
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.lorrivia.dev.keyserver.IKeyStoreBinderNew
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
      @Override public int saveObject(ObjectProp prop, CertItem item) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((prop!=null)) {
            _data.writeInt(1);
            prop.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          if ((item!=null)) {
            _data.writeInt(1);
            item.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_saveObject, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().saveObject(prop, item);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public CertItem loadObject(ObjectProp prop, int format) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        CertItem _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((prop!=null)) {
            _data.writeInt(1);
            prop.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          _data.writeInt(format);
          boolean _status = mRemote.transact(Stub.TRANSACTION_loadObject, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().loadObject(prop, format);
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = CertItem.CREATOR.createFromParcel(_reply);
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
      @Override public int deleteObject(ObjectProp prop) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((prop!=null)) {
            _data.writeInt(1);
            prop.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_deleteObject, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().deleteObject(prop);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int deleteAll() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_deleteAll, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().deleteAll();
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public String[] queryCertLabels(String prefix) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        String[] _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(prefix);
          boolean _status = mRemote.transact(Stub.TRANSACTION_queryCertLabels, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().queryCertLabels(prefix);
          }
          _reply.readException();
          _result = _reply.createStringArray();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public String[] queryPrivateKeyLabels() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        String[] _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_queryPrivateKeyLabels, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().queryPrivateKeyLabels();
          }
          _reply.readException();
          _result = _reply.createStringArray();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int genKeyPair(String label, int bits) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(label);
          _data.writeInt(bits);
          boolean _status = mRemote.transact(Stub.TRANSACTION_genKeyPair, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().genKeyPair(label, bits);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int genKeyPair2(int algorithm, String label, int bits) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(algorithm);
          _data.writeString(label);
          _data.writeInt(bits);
          boolean _status = mRemote.transact(Stub.TRANSACTION_genKeyPair2, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().genKeyPair2(algorithm, label, bits);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public byte[] encrptDataByLabel(String label, int type, byte[] data) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        byte[] _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(label);
          _data.writeInt(type);
          _data.writeByteArray(data);
          boolean _status = mRemote.transact(Stub.TRANSACTION_encrptDataByLabel, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().encrptDataByLabel(label, type, data);
          }
          _reply.readException();
          _result = _reply.createByteArray();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public byte[] decrptDataByLable(String label, int type, byte[] data) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        byte[] _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(label);
          _data.writeInt(type);
          _data.writeByteArray(data);
          boolean _status = mRemote.transact(Stub.TRANSACTION_decrptDataByLable, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().decrptDataByLable(label, type, data);
          }
          _reply.readException();
          _result = _reply.createByteArray();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public byte[] decrptDataByLableWithSM2(String label, int type, byte[] data, int mode) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        byte[] _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(label);
          _data.writeInt(type);
          _data.writeByteArray(data);
          _data.writeInt(mode);
          boolean _status = mRemote.transact(Stub.TRANSACTION_decrptDataByLableWithSM2, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().decrptDataByLableWithSM2(label, type, data, mode);
          }
          _reply.readException();
          _result = _reply.createByteArray();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public byte[] genCsr(String label, SubjectNames names) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        byte[] _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(label);
          if ((names!=null)) {
            _data.writeInt(1);
            names.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_genCsr, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().genCsr(label, names);
          }
          _reply.readException();
          _result = _reply.createByteArray();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public byte[] genSM2Csr(String label, SubjectNames names) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        byte[] _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(label);
          if ((names!=null)) {
            _data.writeInt(1);
            names.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_genSM2Csr, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().genSM2Csr(label, names);
          }
          _reply.readException();
          _result = _reply.createByteArray();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public byte[] signCsr(byte[] csr, byte[] caCert, byte[] caKey) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        byte[] _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeByteArray(csr);
          _data.writeByteArray(caCert);
          _data.writeByteArray(caKey);
          boolean _status = mRemote.transact(Stub.TRANSACTION_signCsr, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().signCsr(csr, caCert, caKey);
          }
          _reply.readException();
          _result = _reply.createByteArray();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      public static com.lorrivia.dev.keyserver.IKeyStoreBinderNew sDefaultImpl;
    }
    static final int TRANSACTION_saveObject = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_loadObject = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_deleteObject = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_deleteAll = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_queryCertLabels = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_queryPrivateKeyLabels = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_genKeyPair = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_genKeyPair2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_encrptDataByLabel = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_decrptDataByLable = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_decrptDataByLableWithSM2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_genCsr = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_genSM2Csr = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_signCsr = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
    public static boolean setDefaultImpl(com.lorrivia.dev.keyserver.IKeyStoreBinderNew impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.lorrivia.dev.keyserver.IKeyStoreBinderNew getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public int saveObject(ObjectProp prop, CertItem item) throws android.os.RemoteException;
  public CertItem loadObject(ObjectProp prop, int format) throws android.os.RemoteException;
  public int deleteObject(ObjectProp prop) throws android.os.RemoteException;
  public int deleteAll() throws android.os.RemoteException;
  public String[] queryCertLabels(String prefix) throws android.os.RemoteException;
  public String[] queryPrivateKeyLabels() throws android.os.RemoteException;
  public int genKeyPair(String label, int bits) throws android.os.RemoteException;
  public int genKeyPair2(int algorithm, String label, int bits) throws android.os.RemoteException;
  public byte[] encrptDataByLabel(String label, int type, byte[] data) throws android.os.RemoteException;
  public byte[] decrptDataByLable(String label, int type, byte[] data) throws android.os.RemoteException;
  public byte[] decrptDataByLableWithSM2(String label, int type, byte[] data, int mode) throws android.os.RemoteException;
  public byte[] genCsr(String label, SubjectNames names) throws android.os.RemoteException;
  public byte[] genSM2Csr(String label, SubjectNames names) throws android.os.RemoteException;
  public byte[] signCsr(byte[] csr, byte[] caCert, byte[] caKey) throws android.os.RemoteException;
}
