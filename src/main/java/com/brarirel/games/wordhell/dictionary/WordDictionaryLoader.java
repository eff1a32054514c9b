/*
 * Runs one dictionary lookup off the UI thread while a non-cancelable "Loading Dictionary" dialog
 * is shown, then dismisses the dialog and notifies the listener. The lookup is there to open the
 * word database, which builds and fills its table the first time it is used.
 */
package com.brarirel.games.wordhell.dictionary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

public class WordDictionaryLoader extends AsyncTask<String, Integer, Integer>
{	
	public interface WordDictionaryLoaderListener
	{
		public void onDictionaryLoaded();
	}
	
	private WordDictionaryLoaderListener m_listener = null;
	
	private ProgressDialog dialog = null;
	private Activity m_context = null;
	
	public WordDictionaryLoader(Activity p_context, WordDictionaryLoaderListener p_listener)
	{
		super();
		m_context = p_context;
		m_listener = p_listener;
	}

	@Override
	protected void onPreExecute()
	{	
		m_context.runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				dialog = ProgressDialog.show(m_context, "", "Loading Dictionary", true, false);
			}
		});
	}
	
	@Override
	protected Integer doInBackground(String... params)
	{
		// setDictionary passes an empty string. The result is discarded; the call only forces the
		// database open.
		WordDictionary.checkWord(m_context, params[0]);
		
		return null;
	}

	@Override
	protected void onPostExecute(Integer result)
	{
		dialog.dismiss();
		if( m_listener != null )
			m_listener.onDictionaryLoaded();
	}
}
