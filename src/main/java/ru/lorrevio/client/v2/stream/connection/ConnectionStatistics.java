/*
 * Mutable record of a connection's timing, byte rate, lost audio and video packets and quality,
 * which starts at HORRID.
 */
package ru.lorrevio.client.v2.stream.connection;

public class ConnectionStatistics {
  public long prevTime;
  public long startTime;
  public long prevBytes;
  public long bps;
  public long duration;
  public long videoPacketsLost;
  public long audioPacketsLost;
  public Quality connectionQuality = Quality.HORRID;

  public enum Quality
  {
    GOOD,
    BAD,
    HORRID
  }
}
