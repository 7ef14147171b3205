/*
 * Makes the Equalizer report a fixed device: five bands centered at FREQS with levels from -1500
 * to 1500, and three named presets. Queries are answered from native-order buffers in
 * getDefaultParameter, and usePreset writes a LEVELS row through the real setBandLevel so later
 * band reads return the preset.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.fragment;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

/** A device's equalizer: 5 bands of -1500..1500 mB, three presets with their band levels. */
@Implements(Equalizer.class)
public class DeviceEqualizerShadow extends ShadowEqualizer {
    /**
     * NAMES[i] and LEVELS[i] describe preset i.
     */
    static final String[] NAMES = {"Normal", "Classical", "Rock"};
    static final short[][] LEVELS = {{300, 0, 0, 0, 300}, {500, 300, -200, 400, 400}, {500, 300, -100, 300, 500}};
    /**
     * In milliHertz, as Equalizer reports center frequencies: 60000 is 60 Hz.
     */
    static final int[] FREQS = {60000, 230000, 910000, 3600000, 14000000};
    @RealObject Equalizer real;

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
        ByteBuffer p = param.duplicate().order(ByteOrder.nativeOrder());
        // The first int is the parameter id; a buffer of 8 or more bytes carries a band or preset
        // index as its second int, and an index past the arrays throws.
        int arg = p.capacity() >= 8 ? p.getInt(4) : 0;
        // 32 bytes holds the largest answer, a preset name with its terminating zero byte.
        ByteBuffer v = ByteBuffer.allocate(32).order(ByteOrder.nativeOrder());
        switch (p.getInt(0)) {
            case Equalizer.PARAM_LEVEL_RANGE: v.putShort((short) -1500).putShort((short) 1500); break;
            case Equalizer.PARAM_BAND_LEVEL: v.putShort((short) 0); break;
            case Equalizer.PARAM_CENTER_FREQ: v.putInt(FREQS[arg]); break;
            case Equalizer.PARAM_GET_NUM_OF_PRESETS: v.putShort((short) NAMES.length); break;
            case Equalizer.PARAM_GET_PRESET_NAME: v.put(NAMES[arg].getBytes()).put((byte) 0); break;
            default: return super.getDefaultParameter(param);
        }
        // Sets the limit to the bytes written, so only they are returned.
        v.flip();
        return Optional.of(v);
    }

    @Implementation
    protected void usePreset(short preset) {
        // A preset outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        for (short b = 0; b < 5; b++) real.setBandLevel(b, LEVELS[preset][b]);
    }
}
