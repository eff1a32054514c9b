/*
 * Stores a word list in a SQLite database and answers whether a given word is in it. One lazily
 * created helper opens the database. When the database file does not exist yet, onCreate makes a
 * table named after the current dictionary and fills it line by line from that dictionary's
 * words.txt asset. setDictionary changes the static dictionary name and then starts a
 * WordDictionaryLoader on the UI thread. The loader's background lookup through checkWord opens
 * the database, which runs that import. release drops the cached helper so the next lookup builds
 * a new one.
 */
package com.brarirel.games.wordhell.dictionary;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class WordDictionary extends SQLiteOpenHelper
{
	private static final String DATABASE_NAME = "WordHellDictionary";
	private static final String TABLE_DICTIONARY = "en";
	/**
	 * Used both as the table name and as the asset folder name; checkWord and onCreate read it at
	 * call time.
	 */
	private static String s_currentDictionary = "en";
	
	private static final String FIELD_WORD = "Word";
	
	private Activity m_context = null;
	private static WordDictionary _instance = null;
	
	private WordDictionary(Activity p_context)
	{
		super(p_context, DATABASE_NAME, null, 1);
		m_context = p_context;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		// Word is the primary key, so a duplicate line in words.txt fails its insert and is
		// skipped rather than stored twice.
		// The table is the current dictionary's, which the inserts below and checkWord use.
		db.execSQL("CREATE TABLE " + s_currentDictionary + " (" + FIELD_WORD + " TEXT PRIMARY KEY)");
		try
		{
			String filePath = "dictionary/" + s_currentDictionary + "/words.txt";
			// Each line is stored exactly as read, without lowercasing. Because checkWord
			// lowercases its query, only lowercase lines can ever match.
			BufferedReader br = new BufferedReader(new InputStreamReader(m_context.getAssets().open(filePath)));
			
			String word = br.readLine();
			
			while( word != null )
			{
				ContentValues cv = new ContentValues();
				cv.put(FIELD_WORD, word);
				
				db.insert(s_currentDictionary, null, cv);
				
				word = br.readLine();
			}
			br.close();
		}
		catch(IOException e)
		{
			// If opening or reading fails, the words inserted before the failure stay in the table
			// and onCreate still returns normally.
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		db.execSQL("DROP TABLE " + TABLE_DICTIONARY);
		onCreate(db);
	}
	
	/**
	 * The Activity passed on later calls is ignored once the helper exists.
	 */
	private static WordDictionary getInstance(Activity p_context)
	{
		if(_instance == null)
			_instance = new WordDictionary(p_context);
		return _instance;
	}
	
	public static void release()
	{
		// The next getInstance call builds a fresh helper with whatever Activity it is given.
		_instance = null;
	}
	
	public static void setDictionary(final Activity p_context, String p_newDict, final WordDictionaryLoader.WordDictionaryLoaderListener p_listener)
	{
		// Set before the loader starts, so its checkWord call uses the new name.
		s_currentDictionary = p_newDict;
		
		p_context.runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				new WordDictionaryLoader(p_context, p_listener).execute("");
			}
		});
	}
	
	public boolean isTableExisting(Activity p_context, String p_locale)
	{
		SQLiteDatabase db = getReadableDatabase();
		
		String query = "SELECT name FROM sqlite_master WHERE type='table' AND name=?";
		
		// sqlite_master lists every table SQLite holds, so a count above zero means a table with
		// this name exists. For example, "en" is found once onCreate has run with the default
		// name.
		Cursor c = db.rawQuery(query, new String[] { p_locale });
		boolean isOkay = false;
		
		if( c.getCount() > 0 )
			isOkay = true;
		
		c.close();
		db.close();
		
		return isOkay;
	}
	
	public static boolean checkWord(Activity context, String p_word)
	{
		SQLiteDatabase db = getInstance(context).getReadableDatabase();
		String query = "SELECT * FROM " + s_currentDictionary + " WHERE " + FIELD_WORD + "=?";
		// Lowercased before matching, so "Cat" finds a stored "cat".
		Cursor c = db.rawQuery(query, new String[] { p_word.toLowerCase() });
		
		boolean isOkay = false;
		
		if( c.getCount() > 0 )
			isOkay = true;
		
		c.close();
		db.close();
		
		return isOkay;
	}
}
