// Stand-in for the Meishe video SDK's asset package manager type; the unlicensed stand-in context
// offers none, so no package is ever installed.
package com.meicam.sdk;

public interface NvsAssetPackageManager {
    int ASSET_PACKAGE_TYPE_VIDEOFX = 0;
    int ASSET_PACKAGE_TYPE_ARSCENE = 1;
    int ASSET_PACKAGE_TYPE_FACE_MESH = 2;
    int ASSET_PACKAGE_TYPE_MAKEUP = 3;

    int installAssetPackage(String packagePath, String licensePath, int type, boolean synchronous, StringBuilder packageId);

    int upgradeAssetPackage(String packagePath, String licensePath, int type, boolean synchronous, StringBuilder packageId);

    int getAssetPackageVersion(String packageId, int type);

    int getAssetPackageSupportedAspectRatio(String packageId, int type);

    int getAssetPackageVersionFromAssetPackageFilePath(String packagePath);
}
