package com.zenrivio.utils;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders newest first by comparing formatted times. If either record is null, the two compare as
 * equal.
 */
public class LogHelper$LogRecordComparatorByTimeDesc
    implements Serializable, Comparator<LogHelper$LogRecord>
  {
    @Override
    public int compare(LogHelper$LogRecord logRecord1, LogHelper$LogRecord logRecord2)
    {
      int result = 0;

      if (logRecord1 != null && logRecord2 != null) {
        result = logRecord1.m_time.compareTo(logRecord2.m_time);
      }

      return (result * -1);
    }
  }
