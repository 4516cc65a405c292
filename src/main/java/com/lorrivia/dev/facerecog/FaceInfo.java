/*
 * Holds one detected face: the captured JPEG and optional depth and infrared images, three scores,
 * a box given as centre and size or as explicit edges, head pose, quality values, per-region
 * values, landmarks, attribute codes and timings. It is Parcelable so it can cross processes, and
 * the Parcel constructor reads fields in exactly the order writeToParcel writes them. getFaceArea
 * chooses between the explicit edges and a box derived from centre and size. FaceCropUtil uses
 * that box and the centre values to draw on and crop the decoded JPEG.
 */
package com.lorrivia.dev.facerecog;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class FaceInfo implements Parcelable {
    /**
     * FaceCropUtil reads this array's length directly, so its helpers need it to be set.
     */
    private byte[] jpeg;
    private float angle;
    private float rgbScore;
    private float depthScore;
    private float nirScore;
    private byte[] depthPicture;
    private byte[] irPicture;
    private int faceId;
    /**
     * Centre and size are measured in the JPEG's pixel space, since getFaceArea and cropFace place
     * them directly on the decoded image.
     */
    private float centerX;
    private float centerY;

    private float width;
    private float height;
    private float pitch;
    private float yaw;
    private float roll;
    private float score;
    private float bluriness;
    private int illum;
    private String label;
    private int glasses;
    private int gender;
    private int race;
    private int age;
    private int emotionThree;
    private int emotionSeven;
    /**
     * Parcelled with writeFloatArray, so a null array comes back as null after the round trip.
     */
    private float[] landmarks;
    private float mouth;
    private float mouthClose;
    private float leftEye;
    private float leftEyeClose;
    private float rightEye;
    private float rightEyeClose;
    private float nose;
    private float leftCheek;
    private float rightCheek;
    private float chin;
    /**
     * Explicit box edges. If any of the four is zero, getFaceArea ignores all of them.
     */
    private int faceRectLeft;
    private int faceRectRight;
    private int faceRectTop;
    private int faceRectBottom;
    /**
     * Timing values are only carried and never computed here; they are the last two values in the
     * parcel.
     */
    private long cameraOpenTimeCost;
    private long decodeTimeCost;


    /**
     * Reads in the same order writeToParcel writes: scores, the three images, id, geometry, angle
     * and score, landmarks, pose, quality, region values, attributes, closure values, label, box
     * edges and timings. A new field must go at the same position in both methods.
     */
    protected FaceInfo(Parcel in) {
        rgbScore = in.readFloat();
        depthScore = in.readFloat();
        nirScore = in.readFloat();
        // createByteArray returns null for an array written as null, so images that were never set
        // stay null.
        jpeg = in.createByteArray();
        depthPicture = in.createByteArray();
        irPicture = in.createByteArray();
        faceId = in.readInt();
        centerX = in.readFloat();
        centerY = in.readFloat();
        width = in.readFloat();
        height = in.readFloat();
        angle = in.readFloat();
        score = in.readFloat();
        landmarks = in.createFloatArray();
        yaw = in.readFloat();
        roll = in.readFloat();
        pitch = in.readFloat();
        bluriness = in.readFloat();
        illum = in.readInt();
        leftEye = in.readFloat();
        rightEye = in.readFloat();
        nose = in.readFloat();
        mouth = in.readFloat();
        leftCheek = in.readFloat();
        rightCheek = in.readFloat();
        chin = in.readFloat();
        age = in.readInt();
        race = in.readInt();
        glasses = in.readInt();
        gender = in.readInt();
        emotionThree = in.readInt();
        emotionSeven = in.readInt();
        mouthClose = in.readFloat();
        leftEyeClose = in.readFloat();
        rightEyeClose = in.readFloat();
        // readString returns null if the label was written as null.
        label = in.readString();
        faceRectLeft = in.readInt();
        faceRectRight = in.readInt();
        faceRectTop = in.readInt();
        faceRectBottom = in.readInt();
        cameraOpenTimeCost = in.readLong();
        decodeTimeCost = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(rgbScore);
        dest.writeFloat(depthScore);
        dest.writeFloat(nirScore);
        dest.writeByteArray(jpeg);
        dest.writeByteArray(depthPicture);
        dest.writeByteArray(irPicture);
        dest.writeInt(faceId);
        dest.writeFloat(centerX);
        dest.writeFloat(centerY);
        dest.writeFloat(width);
        dest.writeFloat(height);
        dest.writeFloat(angle);
        dest.writeFloat(score);
        dest.writeFloatArray(landmarks);
        dest.writeFloat(yaw);
        // Pose is written as yaw, roll, pitch rather than in field declaration order, and the
        // reader matches this order.
        dest.writeFloat(roll);
        dest.writeFloat(pitch);
        dest.writeFloat(bluriness);
        dest.writeInt(illum);
        dest.writeFloat(leftEye);
        dest.writeFloat(rightEye);
        dest.writeFloat(nose);
        dest.writeFloat(mouth);
        dest.writeFloat(leftCheek);
        dest.writeFloat(rightCheek);
        dest.writeFloat(chin);
        dest.writeInt(age);
        dest.writeInt(race);
        dest.writeInt(glasses);
        dest.writeInt(gender);
        dest.writeInt(emotionThree);
        dest.writeInt(emotionSeven);
        dest.writeFloat(mouthClose);
        dest.writeFloat(leftEyeClose);
        dest.writeFloat(rightEyeClose);
        dest.writeString(label);
        dest.writeInt(faceRectLeft);
        dest.writeInt(faceRectRight);
        dest.writeInt(faceRectTop);
        dest.writeInt(faceRectBottom);
        dest.writeLong(cameraOpenTimeCost);
        dest.writeLong(decodeTimeCost);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Rebuilds instances through the Parcel constructor; newArray supplies typed arrays for
     * Parcel's array reads.
     */
    public static final Creator<FaceInfo> CREATOR = new Creator<FaceInfo>() {
        @Override
        public FaceInfo createFromParcel(Parcel in) {
            return new FaceInfo(in);
        }

        @Override
        public FaceInfo[] newArray(int size) {
            return new FaceInfo[size];
        }
    };

    public void setRgbScore(float rgbScore) {
        this.rgbScore = rgbScore;
    }

    public void setDepthScore(float depthScore) {
        this.depthScore = depthScore;
    }

    public void setNirSocre(float nirScore) {
        this.nirScore = nirScore;
    }

    /**
     * Leaves every number at 0 and every array and the label null, so getFaceArea falls back to
     * the centre and size until the edges are set.
     */
    public FaceInfo() {
    }

    /**
     * Setters store references and values as given, with no range checks or copies, so the
     * caller's arrays are shared with this object.
     */
    public void setJpeg(byte[] jpeg) {
        this.jpeg = jpeg;
    }

    public void setDepthPictrue(byte[] depthPicture) {
        this.depthPicture = depthPicture;
    }

    public void setIrPicture(byte[] irPicture) {
        this.irPicture = irPicture;
    }

    public void setFaceID(int faceId) {
        this.faceId = faceId;
    }

    public void setCenterX(float centerX) {

        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setLandmarks(float[] landmarks) {
        this.landmarks = landmarks;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public void setRoll(float roll) {
        this.roll = roll;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setBluriness(float bluriness) {
        this.bluriness = bluriness;
    }

    public void setIllum(int illum) {
        this.illum = illum;
    }

    public void setLeftEye(float leftEye) {
        this.leftEye = leftEye;
    }

    public void setRightEye(float rightEye) {
        this.rightEye = rightEye;
    }

    public void setNose(float nose) {
        this.nose = nose;
    }

    public void setMouth(float mouth) {
        this.mouth = mouth;
    }

    public void setLeftCheek(float leftCheek) {
        this.leftCheek = leftCheek;
    }

    public void setRightCheek(float rightCheek) {
        this.rightCheek = rightCheek;
    }

    public void setChin(float chin) {
        this.chin = chin;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setRace(int race) {
        this.race = race;
    }

    public void setGlasses(int glasses) {
        this.glasses = glasses;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setEmotionThree(int emotionThree) {
        this.emotionThree = emotionThree;
    }

    public void setEmotionSeven(int emotionSeven) {
        this.emotionSeven = emotionSeven;
    }

    /**
     * The three closure setters fill mouthClose, leftEyeClose and rightEyeClose, which are
     * parcelled together right before the label.
     */
    public void setMouthclose(float closeD) {
        mouthClose = closeD;
    }

    public void setLeftEyeclose(float closeD) {
        this.leftEyeClose = closeD;
    }

    public void setRightEyeclose(float closeD) {
        this.rightEyeClose = closeD;
    }

    public void setFaceRectLeft(int rectLeft) {
        this.faceRectLeft = rectLeft;
    }

    public void setFaceRectRight(int rectRight) {

        this.faceRectRight = rectRight;
    }

    public void setFaceRectTop(int rectTop) {
        this.faceRectTop = rectTop;
    }

    public void setFaceRectBottom(int rectBottom) {
        this.faceRectBottom = rectBottom;
    }

    public void setCameraOpenTimeCoast(long timeCoast) {
        cameraOpenTimeCost = timeCoast;
    }

    public void setDecodeTimeCoast(long timeCoast) {
        decodeTimeCost = timeCoast;
    }

    /**
     * Getters return the stored values as they are; an array returned here is the same object held
     * inside, so changing it changes this face.
     */
    public float getRgbScore() {
        return this.rgbScore;
    }

    public float getDepthScore() {
        return this.depthScore;
    }

    public float getNirSocre() {
        return this.nirScore;
    }

    public byte[] getJpeg() {
        return jpeg;
    }

    public byte[] getDepthPictrue() {
        return depthPicture;
    }

    public byte[] getIrPicture() {
        return irPicture;
    }

    public int getFaceID() {
        return faceId;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }


    public float getAngle() {

        return angle;
    }

    public float getScore() {
        return score;
    }

    public float[] getLandmarks() {

        return landmarks;
    }

    public float getYaw() {
        return yaw;
    }


    public float getRoll() {
        return roll;
    }

    public float getPitch() {
        return pitch;
    }

    public float getBluriness() {
        return bluriness;
    }

    public int getIllum() {
        return illum;
    }

    public float getLeftEye() {
        return leftEye;
    }

    public float getRightEye() {
        return rightEye;
    }

    public float getNose() {
        return nose;
    }

    public float getMouth() {
        return mouth;
    }

    public float getLeftCheek() {
        return leftCheek;
    }

    public float getRightCheek() {
        return rightCheek;
    }

    public float getChin() {
        return chin;
    }

    public int getAge() {
        return age;
    }

    public int getRace() {
        return race;
    }

    public int getGlasses() {
        return glasses;
    }

    public int getGender() {
        return gender;
    }

    public int getEmotionThree() {
        return emotionThree;
    }

    public int getEmotionSeven() {
        return emotionSeven;
    }

    public float getMouthclose() {
        return mouthClose;
    }

    public float getLeftEyeclose() {
        return leftEyeClose;
    }

    public float getRightEyeclose() {
        return rightEyeClose;
    }

    /**
     * When all four edges are non-zero, for example 10,20,110,140, they are returned as they are.
     * Otherwise the box is built from centre and size: centre (200,150) with size 80x100 gives
     * left 160, top 100, right 240, bottom 200.
     */
    public Rect getFaceArea() {
        float centerX = getCenterX();
        float centerY = getCenterY();
        float width = getWidth();
        float height = getHeight();
        int left = getFaceRectLeft();
        int top = getFaceRectTop();
        int right = getFaceRectRight();
        int bottom = getFaceRectBottom();
        // Zero marks an edge as unset, so a stored box that really touches coordinate 0 on any
        // side is replaced by the derived one.
        if (left != 0 && right != 0 && top != 0 && bottom != 0) {
            return new Rect(left, top, right, bottom);
        }
        //有了中心点和宽高，只需要算出左、上、右、底的位置，就可以画出人脸框位置了
        int x1 = (int) (centerX - (width / 2));
        // The int casts truncate, so odd sizes lose half a pixel: centre 100 with width 51 gives
        // left 74 and right 125.
        int x2 = (int) (centerX + (width / 2));
        int y1 = (int) (centerY - (height / 2));
        int y2 = (int) (centerY + (height / 2));
        return new Rect(x1, y1, x2, y2);
    }

    public int getFaceRectLeft() {
        return faceRectLeft;
    }

    public int getFaceRectRight() {

        return faceRectRight;
    }

    public int getFaceRectTop() {
        return faceRectTop;
    }

    public int getFaceRectBottom() {
        return faceRectBottom;
    }

    /**
     * Returns the value stored by setCameraOpenTimeCoast, or 0 if none was set or parcelled.
     */
    public long getCameraOpenTimeCoast() {
        return cameraOpenTimeCost;
    }

    public long getDecodeTimeCoast() {
        return decodeTimeCost;
    }
}
