/*
 * Carries a face camera's vid and pid, which are fixed at construction, along with settable
 * description strings about liveness, the camera and the algorithm. toString joins those strings
 * into one labelled line.
 */
package com.lorrivia.dev.facerecog;

public class FaceCameraInfo {

    private int pid;
    private int vid;
    private String livenessType;
    private String cameraInfo;
    private String cameraType;
    private String algoAbility;
    private String algoInfo;
    private String algoCropId;


    /**
     * Package-private, so only code in this package can create one. The arguments come in the
     * order vid then pid, the reverse of the field order.
     */
    FaceCameraInfo(int vid, int pid) {
        this.vid = vid;
        this.pid = pid;
    }


    public int getVid() {
        return vid;
    }


    public int getPid() {
        return pid;
    }


    public String getLivenessType() {
        return livenessType;
    }

    public void setLivenessType(String livenessType) {
        this.livenessType = livenessType;
    }


    public String getCameraInfo() {
        return cameraInfo;
    }

    public void setCameraInfo(String cameraInfo) {
        this.cameraInfo = cameraInfo;
    }


    public String getCameraType() {
        return cameraType;
    }

    public void setCameraType(String cameraType) {
        this.cameraType = cameraType;
    }


    public String getAlgoAbility() {
        return algoAbility;
    }

    public void setAlgoAbility(String algoAbility) {
        this.algoAbility = algoAbility;
    }


    public String getAlgoInfo() {
        return algoInfo;
    }

    public void setAlgoInfo(String algoInfo) {
        this.algoInfo = algoInfo;
    }

    public String getAlgoCropId() {
        return algoCropId;
    }

    public void setAlgoCropId(String algoCropId) {
        this.algoCropId = algoCropId;
    }

    @Override
    public String toString() {
        // The labels are Chinese text. The vid and pid are left out, and any string that was never
        // set prints as null.
        return "算法厂商标识:" + algoCropId +
                ",活检方式:" + livenessType +
                ",活检算法能力:" + algoAbility +
                ",活检算法信息:" + algoInfo +
                ",摄像头信息:" + cameraInfo +
                ",摄像头类型:" + cameraType ;
    }
}
