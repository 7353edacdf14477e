// Stand-in for vivo's ad SDK: the parameters of an ad request.
package com.vivo.mobilead.unified.base;

/**
 * Builder collects the position id and express width and height, and build copies them into an
 * AdParams; unset sizes stay zero.
 */
public class AdParams {
    final String positionId;
    final int nativeExpressWidth;
    final int nativeExpressHeight;

    AdParams(Builder builder) {
        positionId = builder.positionId;
        nativeExpressWidth = builder.nativeExpressWidth;
        nativeExpressHeight = builder.nativeExpressHeight;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    public int getNativeExpressHeight() {
        return nativeExpressHeight;
    }

    public static class Builder {
        final String positionId;
        int nativeExpressWidth;
        int nativeExpressHeight;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        /** No video plays here, so the policy is not kept. */
        public Builder setVideoPolicy(int videoPolicy) {
            return this;
        }

        public Builder setNativeExpressWidth(int width) {
            nativeExpressWidth = width;
            return this;
        }

        public Builder setNativeExpressHegiht(int height) {
            nativeExpressHeight = height;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
