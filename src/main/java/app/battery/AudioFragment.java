/*
 * Shows four system audio streams as sliders and writes every slider move straight back to
 * AudioManager as that stream's volume. onAttach accepts only a host that implements
 * AudioSelectionListener. onCreateView fetches AudioManager before any bind call, because bind
 * reads it to size and fill each slider.
 */
package app.battery;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;

/**
 * The phone's ring, media, alarm and voice call volumes as SeekBars; moving one sets that
 * stream's volume.
 */
public class AudioFragment extends Fragment {

    /**
     * Set in onCreateView before the four bind calls. bind and its listeners read it, so binding
     * earlier would find null.
     */
    public AudioManager audioManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // AudioSelectionListener declares no methods, so this only rejects other hosts.
        if (!(context instanceof AudioSelectionListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement AudioSelectionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio, container, false);
        this.audioManager = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);
        bind((SeekBar) view.findViewById(R.id.seek_ring), AudioManager.STREAM_RING);
        bind((SeekBar) view.findViewById(R.id.seek_media), AudioManager.STREAM_MUSIC);
        bind((SeekBar) view.findViewById(R.id.seek_alarm), AudioManager.STREAM_ALARM);
        bind((SeekBar) view.findViewById(R.id.seek_call), AudioManager.STREAM_VOICE_CALL);
        return view;
    }

    /** Shows the stream's current level and writes every move back to AudioManager. */
    public void bind(SeekBar seekBar, final int stream) {
        // The range is set before the progress so the bar spans the stream's own scale, such as 0
        // to 15, when the current level is placed on it.
        seekBar.setMax(this.audioManager.getStreamMaxVolume(stream));
        seekBar.setProgress(this.audioManager.getStreamVolume(stream));
        // The listener is attached only after setProgress, so filling in the current level does
        // not write it back. From then on every change is written, whether it came from the user
        // or from code, since fromUser is ignored.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Flags 0 change the volume without showing the system volume UI or playing a
                // sound.
                AudioFragment.this.audioManager.setStreamVolume(stream, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public interface AudioSelectionListener {
    }
}
