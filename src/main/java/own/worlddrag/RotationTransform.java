/*
 * Keeps a count of quarter turns in the range 0 to 3 and rotates block or vector positions about
 * the vertical axis by it, leaving y unchanged. The same count indexes class_2470.values()
 * directly for toBlockRotation.
 */
package own.worlddrag;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2470;

public class RotationTransform {
    private int rotation;
    // cosine for each quarter turn; sine is read at an offset index
    private final static int[] cosines = {1, 0, -1, 0};

    private final static class_2470[] rotations = class_2470.values();

    public RotationTransform() {
    }

    public RotationTransform(int turns) {
        rotate(turns);
    }

    public void rotate(int turns) {
        rotation += turns;
        // Masking with 3 also wraps negatives, for example -1 & 3 = 3, so rotate(-1) equals
        // rotate(3).
        rotation &= 3;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
        this.rotation &= 3;
    }

    public int getRotation() {
        return rotation;
    }

    public class_2338.class_2339 applyTransform(class_2338.class_2339 pos) {
        int x = pos.method_10263();
        int z = pos.method_10260();
        int xFactorX = cosines[rotation];
        // For rotation 1 the factors are xFactorX 0, xFactorZ 1, zFactorX -1 and zFactorZ 0,
        // giving newX = -z and newZ = x. So (2, 5) turns into (-5, 2).
        int xFactorZ = cosines[(rotation - 1) & 3];
        int zFactorX = cosines[(rotation + 1) & 3];
        int zFactorZ = cosines[rotation];
        int newX = x * xFactorX + z * zFactorX;
        int newZ = z * zFactorZ + x * xFactorZ;
        return pos.method_10103(newX, pos.method_10264(), newZ);
    }

    public class_243 appliedTransform(class_243 pos) {
        int xFactorX = cosines[rotation];
        int xFactorZ = cosines[(rotation - 1) & 3];
        int zFactorX = cosines[(rotation + 1) & 3];
        int zFactorZ = cosines[rotation];
        return new class_243(pos.field_1352 * xFactorX + pos.field_1350 * zFactorX, pos.field_1351, pos.field_1350 * zFactorZ + pos.field_1352 * xFactorZ);
    }

    public class_2470 toBlockRotation() {
        return rotations[rotation];
    }

    public RotationTransform copy() {
        return new RotationTransform(rotation);
    }
}
