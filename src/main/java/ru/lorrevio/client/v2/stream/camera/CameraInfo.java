/*
 * Holds one camera's capabilities: its id, facing, supported record sizes, frame-rate ranges, and
 * exposure compensation range and step. The id is fixed at construction. Every other value starts
 * at its Java default (null arrays, false, zero) until the manager probing the camera fills it
 * through the setters. Callers then read it through the ICameraInfo getters.
 */
package ru.lorrevio.client.v2.stream.camera;

import com.dorsara.libstream.Streamer;

public class CameraInfo implements ICameraInfo {

    private String cameraId;
    private Streamer.Size[] recordSizes;
    /**
     * False for front lenses and for any lens the managers did not mark as back-facing; toString
     * prints all of these as FRONT.
     */
    private boolean lensFacingBack;
    private Streamer.FpsRange[] fpsRanges;
    /**
     * Min and max bound the exposure compensation index, and exposureStep is the size of one index
     * step, so an index range of -6..6 with a step of 0.3333 spans about -2 to +2.
     */
    private int minExposure;
    private int maxExposure;
    private float exposureStep;

    public CameraInfo(String cameraId) {
        this.cameraId = cameraId;
    }

    @Override
    public String getCameraId() {
        return cameraId;
    }

    @Override
    public Streamer.Size[] getRecordSizes() {
        return recordSizes;
    }

    @Override
    public boolean isLensFacingBack() {
        return lensFacingBack;
    }

    @Override
    public Streamer.FpsRange[] getFpsRanges() {
        return fpsRanges;
    }

    @Override
    public int getMinExposure() {
        return minExposure;
    }

    @Override
    public int getMaxExposure() {
        return maxExposure;
    }

    @Override
    public float getExposureStep() {
        return exposureStep;
    }

    /**
     * Keeps the caller's array itself, not a copy, so later changes to that array show through
     * getRecordSizes.
     */
    public void setRecordSizes(Streamer.Size[] recordSizes) {
        this.recordSizes = recordSizes;
    }

    public void setLensFacingBack(boolean lensFacingBack) {
        this.lensFacingBack = lensFacingBack;
    }

    public void setFpsRanges(Streamer.FpsRange[] fpsRanges) {
        this.fpsRanges = fpsRanges;
    }

    public void setMinExposure(int minExposure) {
        this.minExposure = minExposure;
    }

    public void setMaxExposure(int maxExposure) {
        this.maxExposure = maxExposure;
    }

    public void setExposureStep(float exposureStep) {
        this.exposureStep = exposureStep;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(1024);
        sb.append("cameraId=").append(cameraId).append(lensFacingBack ? "(BACK)" : "(FRONT)").append(";");
        // Null arrays are left out of the text rather than printed as empty, so the output shows
        // whether a manager ever set them.
        if (recordSizes != null) {
            sb.append("\nrecordSizes=");
            for (Streamer.Size recordSize : recordSizes) {
                sb.append(recordSize).append(";");
            }
        }
        if (fpsRanges != null) {
            sb.append("\nfpsRanges=");
            for (Streamer.FpsRange fpsRange : fpsRanges) {
                sb.append(fpsRange).append(";");
            }
        }
        sb.append("\nexposure=").append("(").append(minExposure).append("..").append(maxExposure).append(");");
        sb.append(" step=").append(exposureStep);
        return sb.toString();
    }
}
