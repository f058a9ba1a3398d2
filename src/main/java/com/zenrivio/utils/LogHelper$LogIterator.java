package com.zenrivio.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenrivio.resources.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Walks all log rows in table order, since the query has no ORDER BY, and turns each row into a
 * LogHelper$LogRecord with localized text. Call next until it returns null, which also closes the
 * cursor and the database.
 */
public class LogHelper$LogIterator
  {
    private SQLiteDatabase database;
    private Cursor cursor;
    private Context context;
    private Resources resources;

    protected LogHelper$LogIterator(LogHelper helper, Context context)
    {
      this.database = null;
      this.cursor = null;
      this.context = null;
      this.resources = null;

      this.context = context;
      if (this.context != null) {
        this.resources = context.getResources();
      }
      this.database = helper.dbHelper.getReadableDatabase();

      this.cursor = this.database.rawQuery("SELECT * FROM log", null);
      this.cursor.moveToFirst();
    }

    protected LogHelper$LogIterator(LogHelper helper, Context context, Locale locale)
    {
      this.database = null;
      this.cursor = null;
      this.context = null;
      this.resources = null;

      this.context = context;
      // If building locale-specific resources fails for any reason, the context's own resources
      // are used instead.
      if (this.context != null)
        try
        {
          this.resources = getResources(this.context, locale);
        }
        catch (Exception e)
        {
          this.resources = context.getResources();
        }
      this.database = helper.dbHelper.getReadableDatabase();

      this.cursor = this.database.rawQuery("SELECT * FROM log", null);
      this.cursor.moveToFirst();
    }

    /**
     * Returns null when the description id cannot be resolved. next treats that as the end of the
     * log.
     */
    private LogHelper$LogRecord readRecord()
    {
      LogHelper$LogRecord record = null;

      int idIndex = this.cursor.getColumnIndex("description");
      int id = this.cursor.getInt(idIndex);
      int timeIndex = this.cursor.getColumnIndex("datetime");
      Long datetime = Long.valueOf(this.cursor.getLong(timeIndex));
      int countIndex = this.cursor.getColumnIndex("count");
      int count = this.cursor.getInt(countIndex);

      String message = null;
      try {
    	  message = this.resources.getString(id);
      } catch (Exception ex) {
    	  
      }
      if (message == null) {
        record = null;
      }
      else {
        if (count > 0) {
          int paramsIndex = this.cursor.getColumnIndex("parameters");
          String params = this.cursor.getString(paramsIndex);
          message = formatMessage(message, params);
        }

        record = new LogHelper$LogRecord(datetime.longValue(), message);
      }

      return record;
    }

    /**
     * Each %d or %s consumes the next "<length> <value> " entry, and any other %x is dropped
     * without consuming one. For example, "File %s deleted" with "5 a.txt " gives "File a.txt
     * deleted". Returns null when the entries run out.
     */
    private String formatMessage(String message, String params)
    {
      // start of the next "<length> <value> " entry in params
      int i = 0;
      int messageLength = message.length();
      StringBuffer fmtMessage = new StringBuffer();

      int prevPos = 0;
			for (int pos = message.indexOf('%', prevPos); pos != -1;) {
      	if (prevPos < pos) {
          fmtMessage.append(message.substring(prevPos, pos));
      	}
				char formatFlag = message.charAt(pos + 1);
    	  
				switch (formatFlag) {
				case 'd':
				case 's':
					// string
					int paramsPos = params.indexOf(LogHelper.SEPARATOR, i);
					if (paramsPos == -1) {
						// incorrect params
						return null;
					}
        	
					// cut param
					int l = Integer.valueOf(params.substring(i, paramsPos));
					paramsPos++;
					String param = params.substring(paramsPos, paramsPos + l);

					// A stored LogUtils.STR_EMPTY_VALUE marker is shown as localized empty-value
					// text.
					if (param.equals(LogUtils.STR_EMPTY_VALUE)) {
						// null param
						param = context.getResources().getString(
								R.string.vsm_str_empty_value);
					}

					fmtMessage.append(param);

					// Skips the value and its trailing space.
					i = paramsPos + l + 1;
				}

      	// Skips both the % and its flag character.
      	prevPos = pos + 2;
      	pos = message.indexOf('%', prevPos);
      }

      if (prevPos <= messageLength - 1)
        fmtMessage.append(message.substring(prevPos, messageLength));

      return fmtMessage.toString();
    }

    public void close()
    {
      if (this.cursor != null)
      {
        this.cursor.close();
        this.cursor = null;
      }
      if (this.database != null)
      {
        this.database.close();
      }

      this.context = null;
    }

    @Override
    public void finalize()
      throws Throwable
    {
      close();
      super.finalize();
    }

    /**
     * Loads the app's own APK into a fresh AssetManager through addAssetPath, called by
     * reflection. It uses a copy of the current configuration that differs only in locale, so
     * strings come out in that locale without changing the app's resources.
     */
    public Resources getResources(Context context, Locale locale)
      throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException
    {
      Constructor constructor = AssetManager.class.getDeclaredConstructor(new Class[0]);
      Method method = AssetManager.class.getDeclaredMethod("addAssetPath", new Class[] { String.class });

      AssetManager assetManager = (AssetManager)constructor.newInstance(new Object[0]);

      method.invoke(assetManager, new Object[] { context.getApplicationInfo().sourceDir });

      Configuration configuration = new Configuration(context.getResources().getConfiguration());
      configuration.locale = locale;

      return new Resources(assetManager, context.getResources().getDisplayMetrics(), configuration);
    }

    /**
     * Reads the current row and then advances. Null is returned at the end or on an unresolvable
     * row, and in both cases the iterator closes itself.
     */
    public LogHelper$LogRecord next()
    {
      LogHelper$LogRecord record = null;
      if ((this.cursor != null) && (!this.cursor.isAfterLast())) {
        record = readRecord();
        this.cursor.moveToNext();
      }

      if (record == null) {
        close();
      }
      return record;
    }
  }
