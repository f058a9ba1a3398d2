package com.zenrivio.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogHelper$LogRecord
  {
    public String m_time;
    public long m_timelong;
    public String m_contents;

    public LogHelper$LogRecord(long datetime, String message)
    {
      this.m_time = formatTime(datetime);
      this.m_contents = message;
      this.m_timelong = datetime;
    }

    public LogHelper$LogRecord(String time, String message)
    {
      this.m_time = time;
      this.m_contents = message;
      // No numeric time is given here, so m_timelong stays 0.
      this.m_timelong = 0L;
    }

    private String formatTime(Long time) {
      Date date = new Date(time.longValue());

      // The pattern is fixed-width and zero-padded, so string order matches time order to the
      // second, which the comparator relies on. The default time zone is used.
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
      String dateText = formatter.format(date);

      return dateText;
    }
  }
