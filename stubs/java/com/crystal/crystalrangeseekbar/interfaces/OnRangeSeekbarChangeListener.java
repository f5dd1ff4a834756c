// Stand-in for CrystalRangeSeekbar's OnRangeSeekbarChangeListener: the range while it is dragged.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
