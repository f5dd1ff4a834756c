/*
 * Bottom sheet that picks a fixed-length window of an audio track on a range seekbar. The track
 * length and the window width come from the fragment arguments. When a drag ends, the time labels
 * are updated and the start second is sent to the host activity. The Use button hands the chosen
 * start second to DeviceAudioListActivity.audioSelected and closes the sheet.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Fragment;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

import java.text.DecimalFormat;

import mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord.DeviceAudioListActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.R;

public class AudioCutBottomFragment extends BottomSheetDialogFragment {
    @BindView(R.id.tv_audio_end)
    TextView audioEndTextView;
    @BindView(R.id.bt_close)
    Button cancelButton;
    /**
     * Track length in milliseconds, as read from the arguments; the seekbar works in whole
     * seconds.
     */
    private int duration;
    /**
     * Width of the selection window in seconds; the seekbar keeps its two thumbs this far apart.
     */
    private int fixedGap;
    @BindView(R.id.rangeSeekbar)
    CrystalRangeSeekbar crystalRangeSeekbar;
    @BindView(R.id.tv_cut_end)
    TextView cutEndTextView;
    @BindView(R.id.tv_cut_start)
    TextView cutStartTextView;
    @BindView(R.id.bt_trim)
    Button useButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_audio_cut_bottom, container, false);
        ButterKnife.bind(this, rootView);
        Bundle bundle = getArguments();
        // getArguments() must be non-null; a missing "duration" or "fixGap" key yields 0.
        this.duration = bundle.getInt("duration");
        this.fixedGap = bundle.getInt("fixGap");
        setCrystalSeekbarListeners();
        return rootView;
    }

    public void setCrystalSeekbarListeners() {
        // Converts milliseconds to whole seconds with truncation, e.g. 95500 ms becomes 95.
        int duration = this.duration / 1000;
        this.crystalRangeSeekbar.setFixGap(this.fixedGap);
        this.crystalRangeSeekbar.setMaxValue(duration);
        this.crystalRangeSeekbar.setMinValue(0.0f);
        this.crystalRangeSeekbar.setMinStartValue(0);
        // The window starts at [0, fixedGap]. With fixedGap 30 the labels read 00:00 to 00:30.
        this.crystalRangeSeekbar.setMaxStartValue(this.fixedGap);
        // apply() commits the min, max and start values set above to the widget.
        this.crystalRangeSeekbar.apply();
        this.audioEndTextView.setText(makeTimeFormatFromSeconds(duration));
        this.cutEndTextView.setText(makeTimeFormatFromSeconds(this.fixedGap));
        this.crystalRangeSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                // Fires continuously while dragging and only logs; the labels change only on the
                // final value.
                Log.d("CHANGE: ", "valueChanged" + minValue + " " + maxValue);
            }
        });
        this.crystalRangeSeekbar.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number minValue, Number maxValue) {
                Log.d("CHANGE: ", "finalValue" + minValue + " " + maxValue);
                AudioCutBottomFragment.this.cutStartTextView.setText(AudioCutBottomFragment.this.makeTimeFormatFromSeconds(minValue.intValue()));
                AudioCutBottomFragment.this.cutEndTextView.setText(AudioCutBottomFragment.this.makeTimeFormatFromSeconds(maxValue.intValue()));
                // The start second is forwarded only when the host is DeviceAudioListActivity, so
                // other hosts just get label updates.
                if (AudioCutBottomFragment.this.getActivity() instanceof DeviceAudioListActivity) {
                    ((DeviceAudioListActivity) AudioCutBottomFragment.this.getActivity()).changedAudioStartTime(minValue.intValue());
                }
            }
        });
    }

    // Formats as mm:ss for short durations, otherwise as hh:mm:ss.
    public String makeTimeFormatFromSeconds(int seconds) {
        DecimalFormat formatter = new DecimalFormat("00");
        // Below 3599 the result is mm:ss, e.g. 125 gives "02:05". The offsets parsed from "0"
        // substrings are always zero.
        if (seconds < 3599) {
            String stringMin = "00:00".substring(0, 1);
            String stringSec = "00:00".substring(3, 4);
            int minOffset = Integer.parseInt(stringMin);
            int secOffset = Integer.parseInt(stringSec);
            int rawMin = seconds / 60;
            int min = rawMin + minOffset;
            int sec = (seconds % 60) + secOffset;
            return formatter.format(min) + ":" + formatter.format(sec);
        }
        // From 3599 on the result is hh:mm:ss: 3599 gives "00:59:59" and 3700 gives 61 min 40 s,
        // which becomes "01:01:40".
        String longStringMin = "00:00:00".substring(0, 1);
        String longStringSec = "00:00:00".substring(6, 7);
        int longMinOffset = Integer.parseInt(longStringMin);
        int longSecOffset = Integer.parseInt(longStringSec);
        int rawTotalMin = seconds / 60;
        int totalMin = rawTotalMin + longMinOffset;
        int totalSec = (seconds % 60) + longSecOffset;
        int rawHour = totalMin / 60;
        int remainingMin = totalMin % 60;
        String stringHour = "00:00:00".substring(0, 1);
        String stringMinInHour = "00:00:00".substring(3, 4);
        int hourOffset = Integer.parseInt(stringHour);
        int minInHourOffset = Integer.parseInt(stringMinInHour);
        int hours = rawHour + hourOffset;
        int minutes = remainingMin + minInHourOffset;
        return formatter.format(hours) + ":" + formatter.format(minutes) + ":" + formatter.format(totalSec);
    }

    @OnClick({R.id.bt_close})
    public void onClickCancelButton() {
        // Closes the sheet without telling the activity anything.
        dismiss();
    }

    @OnClick({R.id.bt_trim})
    public void onClickUseButton() {
        ((DeviceAudioListActivity) getActivity()).audioSelected(this.crystalRangeSeekbar.getSelectedMinValue().intValue());
        // Casts the host unconditionally, so a host other than DeviceAudioListActivity throws
        // ClassCastException. The value passed is the window start in seconds.
        dismiss();
    }
}
