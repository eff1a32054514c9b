/*
 * Owns the game's music tracks, its sound effects and a separate button sound. It hands out list
 * positions as integer ids and tracks one current background track. The music and sound mute flags
 * are read from the default shared preferences on construction and written back only by
 * saveSettings. init creates the single instance, which getInstance returns until release frees
 * every clip. Muting music pauses the current track, while muting sound only blocks new plays.
 */
package com.brarirel.games.wordhell.audio;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;
import org.andengine.ui.activity.BaseGameActivity;

public class AudioManager
{
	private static final String KEY_MUSIC = "MusicMuted";
	private static final String KEY_SOUND = "SoundMuted";
	
	
	/**
	 * Null until init runs, and null again after release.
	 */
	private static AudioManager _instance;
	
	public static AudioManager init(BaseGameActivity p_context)
	{
		_instance = new AudioManager(p_context);
		return _instance;
	}
	
	public static AudioManager getInstance()
	{
		return _instance;
	}
	
	
	private BaseGameActivity m_context;
	
	// Audio managers
	private SoundManager m_sndMngr;
	private MusicManager m_musicMngr;
	
	// Lists of loaded audio
	private ArrayList<Music> m_music;
	private ArrayList<Sound> m_sfx;
	
	// Music and sound state
	private boolean m_soundMuted = false;
	/**
	 * Id of the last track started by playMusic, or -1 for none. The no-argument playMusic and
	 * pauseMusic, and unmuteMusic, act on this track.
	 */
	private int m_currentBgm = -1;
	private boolean m_musicMuted = false;
	
	// Button sound effect
	private Sound m_buttonSfx;
	
	public AudioManager(BaseGameActivity p_context)
	{
		m_context = p_context;
		m_sndMngr = p_context.getSoundManager();
		m_musicMngr = p_context.getMusicManager();
		
		m_music = new ArrayList<>();
		m_sfx = new ArrayList<>();
		
		// The mute flags are loaded at once, so a mute saved earlier is in force before any track
		// is added.
		loadSettings();
	}
	
	public void loadSettings()
	{
		// Load our saved settings
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(m_context);
		m_musicMuted = prefs.getBoolean(KEY_MUSIC, false);
		m_soundMuted = prefs.getBoolean(KEY_SOUND, false);
	}
	
	public void saveSettings()
	{
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(m_context).edit();
		editor.putBoolean(KEY_MUSIC, m_musicMuted);
		editor.putBoolean(KEY_SOUND, m_soundMuted);
		// Toggle and mute calls change only the fields, so a setting persists only after the
		// caller invokes this.
		editor.commit();
	}
	
	/* MUSIC REGION
	 * 
	 * All music-related method are found here.
	 */
	public int addMusicFromAsset(String p_path)
	{
		// The new track's id is the list size before adding. For example, with two tracks loaded
		// the next one gets id 2.
		int numMusic = m_music.size();
		try
		{
			Music newMusic = MusicFactory.createMusicFromAsset(m_musicMngr, m_context, p_path);
			m_music.add(newMusic);
			
			Log.d("Tacoty AudioManager", "Adding music [" + numMusic + "]: " + p_path);
		}
		catch (final IOException exc)
		{
			exc.printStackTrace();
			// On IOException nothing is added and -1 is returned, so the ids of later tracks are
			// unaffected.
			numMusic = -1;
		}
		return numMusic;
	}
	
	public int addMusicFromResource(int p_resId)
	{
		// Same id rule as addMusicFromAsset, but nothing is logged on success.
		int numMusic = m_music.size();
		try
		{
			Music newMusic = MusicFactory.createMusicFromResource(m_musicMngr, m_context, p_resId);
			m_music.add(newMusic);
		}
		catch (final IOException exc)
		{
			exc.printStackTrace();
			numMusic = -1;
		}
		return numMusic;
	}
	
	private boolean isMusicIdValid(int p_musicId)
	{
		boolean result = false;
		// An id is valid only when it is in range and its track has not been released. A bad id is
		// logged and reported as false rather than throwing.
		if (p_musicId < m_music.size() && p_musicId >= 0)
		{
			Music snd = m_music.get(p_musicId);
			if (!snd.isReleased())
				result = true;
			else
				Log.e("Tacoty AudioManager", "Music previously released: " + p_musicId);
		}
		else Log.e("Tacoty AudioManager", "Invalid Music Id: " + p_musicId);
		return result;
	}
	
	public void playMusic(int p_musicId)
	{
		// Try to play music as long as it isn't muted
		if (!m_musicMuted && isMusicIdValid(p_musicId))
		{
			Music music = m_music.get(p_musicId);
			// Looping is set on every call, so a track used as background music repeats.
			music.setLooping(true);
			// The isPlaying check keeps a repeated call from restarting a track that is already
			// playing.
			if (!music.isPlaying())
				music.play();
			
			// The id is recorded only when playback was allowed, so while music is muted the
			// current track stays unchanged.
			m_currentBgm = p_musicId;
		}
	}
	
	public void playMusic()
	{
		// -1 means no track has played since creation or the last clear, so the call does nothing.
		if (m_currentBgm != -1)
			playMusic(m_currentBgm);
	}
	
	public boolean isMusicPlaying(int p_musicId)
	{
		boolean isPlaying = false;
		if (isMusicIdValid(p_musicId))
			isPlaying = m_music.get(p_musicId).isPlaying();
		return isPlaying;
	}
	
	public void pauseMusic(int p_musicId)
	{
		Log.d("Tacoty AudioManager", "Trying to pause: " + p_musicId);
		if (isMusicIdValid(p_musicId))
		{
			Music music = m_music.get(p_musicId);
			music.pause();
		}
	}
	
	public void pauseMusic()
	{
		if (m_currentBgm != -1)
			pauseMusic(m_currentBgm);
	}
	
	public void stopMusic(int p_musicId)
	{
		Log.d("Tacoty AudioManager", "Trying to stop: " + p_musicId);
		if (isMusicIdValid(p_musicId))
		{
			Music music = m_music.get(p_musicId);
			music.stop();
			// Clearing the current track keeps unmuteMusic from restarting it; stopping another
			// track leaves the current one.
			if (p_musicId == m_currentBgm)
				m_currentBgm = -1;
		}
	}
	
	public void toggleMusic()
	{
		m_musicMuted = !m_musicMuted;
		// Turning music back on through the toggle only clears the flag. Unlike unmuteMusic, it
		// does not resume the current track.
		if (m_musicMuted)
			pauseMusic();
	}
	
	public void muteMusic()
	{
		m_musicMuted = true;
		pauseMusic();
	}
	
	public void unmuteMusic()
	{
		m_musicMuted = false;
		// Resumes the current track, if there is one.
		playMusic();
	}
	
	public boolean isMusicOn()
	{
		return !m_musicMuted;
	}
	
	public void clearMusic()
	{
		Log.d("Tacoty AudioManager", "Clearing music");
		for (Music snd : m_music)
			snd.release();
		
		// Ids start again at 0 for the next added track, so no track is current.
		m_music.clear();
		m_currentBgm = -1;
	}
	/* END MUSIC REGION */
	
	/* SOUND REGION
	 * 
	 * All sound effect methods are found here.
	 */
	public void setButtonSfx(String p_path)
	{
		try
		{
			m_buttonSfx = SoundFactory.createSoundFromAsset(m_sndMngr, m_context, p_path);
		}
		catch (final IOException exc)
		{
			exc.printStackTrace();
		}
	}
	
	public void setButtonSfx(int p_resId)
	{
		m_buttonSfx = SoundFactory.createSoundFromResource(m_sndMngr, m_context, p_resId);
	}
	
	public void playButtonSfx()
	{
		// The button sound shares the sound mute flag and is skipped when none has been set.
		if (!m_soundMuted && m_buttonSfx != null)
			m_buttonSfx.play();
	}
	
	public void clearButtonSfx()
	{
		if (m_buttonSfx != null)
			m_buttonSfx.release();
		// Released, so playButtonSfx plays nothing until a new one is set.
		m_buttonSfx = null;
	}
	
	public int addSoundFromAsset(String p_path)
	{
		int numSounds = m_sfx.size();
		try
		{
			Sound newSfx = SoundFactory.createSoundFromAsset(m_sndMngr, m_context, p_path);
			m_sfx.add(newSfx);
			
			Log.d("Tacoty AudioManager", "Adding sound [" + numSounds + "]: " + p_path);
		}
		catch (final IOException exc)
		{
			exc.printStackTrace();
			numSounds = -1;
		}
		return numSounds;
	}
	
	public int addSoundFromResource(int p_resId)
	{
		// Same id rule as addSoundFromAsset, but this overload never returns -1.
		int numSounds = m_sfx.size();
		Sound newSfx = SoundFactory.createSoundFromResource(m_sndMngr, m_context, p_resId);
		m_sfx.add(newSfx);
		return numSounds;
	}
	
	private boolean isSoundIdValid(int p_soundId)
	{
		boolean result = false;
		if (p_soundId < m_sfx.size() && p_soundId >= 0)
		{
			Sound snd = m_sfx.get(p_soundId);
			// A sound whose isLoaded is false is rejected, so playSound does nothing for it until
			// loading completes.
			if (!snd.isLoaded())
				Log.e("Tacoty AudioManager", "Sound not loaded: " + p_soundId);
			else if (snd.isReleased())
				Log.e("Tacoty AudioManager", "Sound previously released: " + p_soundId);
			else
				result = true;
		}
		else
			Log.e("Tacoty AudioManager", "Invalid Sound Id: " + p_soundId);
		return result;
	}
	
	public void playSound(int p_soundId)
	{
		// Try to play sound as long as it isn't muted
		if (!m_soundMuted && isSoundIdValid(p_soundId))
		{
			Sound snd = m_sfx.get(p_soundId);
			snd.play();
		}
	}
	
	public void stopSound(int p_soundId)
	{
		// Stopping ignores the mute flag and needs only a valid, loaded id.
		if (isSoundIdValid(p_soundId))
		{
			Sound snd = m_sfx.get(p_soundId);
			snd.stop();
		}
	}
	
	public void toggleSound()
	{
		m_soundMuted = !m_soundMuted;
	}
	
	public void muteSound()
	{
		m_soundMuted = true;
	}
	
	public void unmuteSound()
	{
		m_soundMuted = false;
	}
	
	public boolean isSoundOn()
	{
		return !m_soundMuted;
	}
	
	public void clearSounds()
	{
		for (Sound snd : m_sfx)
			snd.release();
		
		// After clearing, ids start again at 0 for the next added sound, and any old id fails
		// validation.
		m_sfx.clear();
	}
	/* END SOUND REGION */
	
	/* FINAL REGION
	 * 
	 * Release all stuff and end life of AudioManager methods are found here.
	 */
	public void release()
	{
		clearSounds();
		clearMusic();
		clearButtonSfx();
		// After this, getInstance returns null until init is called again.
		_instance = null;
	}
	/* END FINAL REGION */
}
