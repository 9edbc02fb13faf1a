/*
 * Orders camera sizes by pixel area, largest first.
 */
package unnamed;

import android.hardware.Camera;

import java.util.Comparator;

class CameraSizeComparator implements Comparator<Camera.Size> {

    final CameraConfigManager owner;

    CameraSizeComparator(CameraConfigManager owner) {
        this.owner = owner;
    }

    public int compareSize(Camera.Size p1, Camera.Size p2) {
        int szPoint1 = p1.height * p1.width;
        int szPoint2 = p2.height * p2.width;
        // The reversed sense gives descending order: 1920×1080 (2073600) against 1280×720 (921600)
        // returns -1, so the larger size sorts first, and equal areas return 0.
        if (szPoint2 < szPoint1) {
            return -1;
        } else if (szPoint2 > szPoint1) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int compare(Camera.Size o1, Camera.Size o2) {
        return compareSize(o1, o2);
    }
}
