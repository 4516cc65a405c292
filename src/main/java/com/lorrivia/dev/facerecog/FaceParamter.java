/*
 * Holds the settings for one liveness-detection request and carries them across a Binder call as a
 * Parcelable. Callers create an instance and adjust fields through the setters, then pass it to
 * the service. The receiving side rebuilds it through CREATOR, which calls the Parcel constructor.
 * writeToParcel and that constructor must visit the fields in the same order and with the same
 * types, because a Parcel carries no field names and any mismatch shifts every later value.
 */
package com.lorrivia.dev.facerecog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A field that is never set keeps the default assigned below, both locally and after a round trip
 * through a Parcel, because every field is written and read back.
 */
public class FaceParamter implements Parcelable {

    /**
     * Defaults to 1 unless setCameraId is called. The value is passed through as given and is not
     * range-checked here.
     */
    private int cameraId = 1;

    private int alive;

    private int flashMode;

    /**
     * The three thresholds share a default of 0.9. Like the other tuning values, they are stored
     * without any range check.
     */
    private float rgbThreshold = 0.9f;

    private float depthThreshold = 0.9f;

    private float nirThreshold = 0.9f;

    private int livenessType = 4;

    /**
     * May stay null, because Parcel.writeString and readString carry a null string through
     * unchanged.
     */
    private String messages;

    // 识别参数
    private int minimumFace = 50;

    private float blur = 0.5f;

    private int illumination = 40;

    private float gesture = 15f;

    private float pitch = 20f;

    private float roll = 20f;

    private float yaw = 20f;

    private float occlusion = 0.3f;

    private float leftEye = 0.6f;

    private float rightEye = 0.6f;

    private float nose = 0.7f;

    private float mouth = 0.7f;

    private float leftCheek = 0.8f;

    private float rightCheek = 0.8f;

    private float chinContour = 0.6f;

    private float position = 30;

    /**
     * Defaults to false. It crosses the Parcel as an int, 1 for true and 0 for false.
     */
    private boolean faceTrackEnable;

    /**
     * Stays -1 until setStartTick is called. It is sent as a long, so the full 64-bit value
     * survives the round trip.
     */
    private long startTick = -1;

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public int getAlive() {
        return alive;
    }

    public void setAlive(int alive) {
        this.alive = alive;
    }

    public int getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(int flashMode) {
        this.flashMode = flashMode;
    }

    public float getRgbThreshold() {
        return rgbThreshold;
    }

    public void setRgbThreshold(float rgbThreshold) {
        this.rgbThreshold = rgbThreshold;
    }

    public void setDepthThreshold(float depthThreshold) {
        this.depthThreshold = depthThreshold;
    }

    public void setNirThreshold(float nirThreshold) {
        this.nirThreshold = nirThreshold;
    }

    public FaceParamter() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. For example, the eighth
     * item is the messages string. Inserting a new field in only one of the two methods would make
     * minimumFace and everything after it be read from the wrong bytes.
     */
    protected FaceParamter(Parcel in) {
        cameraId = in.readInt();
        alive = in.readInt();
        flashMode = in.readInt();
        rgbThreshold = in.readFloat();
        depthThreshold = in.readFloat();
        nirThreshold = in.readFloat();
        livenessType = in.readInt();
        messages = in.readString();
        minimumFace = in.readInt();
        blur = in.readFloat();
        illumination = in.readInt();
        gesture = in.readFloat();
        pitch = in.readFloat();
        roll = in.readFloat();
        yaw = in.readFloat();
        occlusion = in.readFloat();
        leftEye = in.readFloat();
        rightEye = in.readFloat();
        nose = in.readFloat();
        mouth = in.readFloat();
        leftCheek = in.readFloat();
        rightCheek = in.readFloat();
        chinContour = in.readFloat();
        position = in.readFloat();
        // Any int other than 1 reads back as false; writeToParcel only ever writes 1 or 0.
        faceTrackEnable = in.readInt() == 1;
        startTick = in.readLong();
    }


    public int getMinimumFace() {
        return minimumFace;
    }

    public void setMinimumFace(int minimumFace) {
        this.minimumFace = minimumFace;
    }

    public float getBlur() {
        return blur;
    }

    public void setBlur(float blur) {
        this.blur = blur;
    }

    public int getIllumination() {
        return illumination;
    }

    public void setIllumination(int illumination) {
        this.illumination = illumination;
    }

    public float getGesture() {
        return gesture;
    }

    public void setGesture(float gesture) {
        this.gesture = gesture;
    }

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public float getRoll() {
        return roll;
    }

    public void setRoll(float roll) {
        this.roll = roll;
    }

    public float getYaw() {
        return yaw;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public float getOcclusion() {
        return occlusion;
    }

    public void setOcclusion(float occlusion) {
        this.occlusion = occlusion;
    }

    public float getLeftEye() {
        return leftEye;
    }

    public void setLeftEye(float leftEye) {
        this.leftEye = leftEye;
    }

    public float getRightEye() {
        return rightEye;
    }

    public void setRightEye(float rightEye) {
        this.rightEye = rightEye;
    }

    public float getNose() {
        return nose;
    }

    public void setNose(float nose) {
        this.nose = nose;
    }

    public float getMouth() {
        return mouth;
    }

    public void setMouth(float mouth) {
        this.mouth = mouth;
    }

    public float getLeftCheek() {
        return leftCheek;
    }

    public void setLeftCheek(float leftCheek) {
        this.leftCheek = leftCheek;
    }

    public float getRightCheek() {
        return rightCheek;
    }

    public void setRightCheek(float rightCheek) {
        this.rightCheek = rightCheek;
    }

    public float getChinContour() {
        return chinContour;
    }

    public void setChinContour(float chinContour) {
        this.chinContour = chinContour;
    }

    public String getMessages() {
        return messages;
    }

    public void setMessages(String messages) {
        this.messages = messages;
    }

    public float getDepthThreshold() {
        return depthThreshold;
    }

    public float getNirThreshold() {
        return nirThreshold;
    }

    public void setNirThreshold(int nirThreshold) {
        this.nirThreshold = nirThreshold;
    }

    public int getLivenessType() {
        return livenessType;
    }

    public void setLivenessType(int livenessType) {
        this.livenessType = livenessType;
    }

    public float getPosition() {
        return position;
    }

    public void setPosition(float position) {
        this.position = position;
    }

    public long getStartTick() {
        return startTick;
    }

    public void setStartTick(long startTick) {
        this.startTick = startTick;
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cameraId);
        dest.writeInt(alive);
        dest.writeInt(flashMode);
        dest.writeFloat(rgbThreshold);
        dest.writeFloat(depthThreshold);
        dest.writeFloat(nirThreshold);
        dest.writeInt(livenessType);
        dest.writeString(messages);
        dest.writeInt(minimumFace);
        dest.writeFloat(blur);
        dest.writeInt(illumination);
        dest.writeFloat(gesture);
        dest.writeFloat(pitch);
        dest.writeFloat(roll);
        dest.writeFloat(yaw);
        dest.writeFloat(occlusion);
        dest.writeFloat(leftEye);
        dest.writeFloat(rightEye);
        dest.writeFloat(nose);
        dest.writeFloat(mouth);
        dest.writeFloat(leftCheek);
        dest.writeFloat(rightCheek);
        dest.writeFloat(chinContour);
        dest.writeFloat(position);
        dest.writeInt(this.faceTrackEnable?1:0);
        dest.writeLong(startTick);
    }

    /**
     * Returns the same field as isFaceTrackEnable.
     */
    public boolean shouldTrackFace() {
        return faceTrackEnable;
    }

    /**
     * Rebuilds an instance through the protected Parcel constructor. The IFaceRecognize stub uses
     * it to read the parameter from an incoming transaction.
     */
    public static final Creator<FaceParamter> CREATOR = new Creator<FaceParamter>() {
        @Override
        public FaceParamter createFromParcel(Parcel in) {
            return new FaceParamter(in);
        }

        @Override
        public FaceParamter[] newArray(int size) {
            return new FaceParamter[size];
        }
    };

    public void setFaceTrackEnable(boolean faceTrackEnable) {
        this.faceTrackEnable = faceTrackEnable;
    }

    public boolean isFaceTrackEnable() {
        return faceTrackEnable;
    }
}
