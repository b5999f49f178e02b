/*
 * Times consecutive tasks with System.nanoTime. start records the task name and the start instant;
 * stop adds the elapsed time to the total and appends one line for the task. prettyPrint joins the
 * total with those lines.
 */
package net.renroro.org.springframework.util;

/**
 * Simple stop watch, allowing for timing of a number of tasks, exposing total running time and
 * running time for each named task. One task runs at a time: each {@link #start(String)} is
 * followed by a {@link #stop()}.
 */
public class StopWatch {
  private final String id;

  private final StringBuilder taskLines = new StringBuilder();

  private String currentTaskName;

  private long startTimeNanos;

  private long totalTimeNanos;

  /** Creates a stop watch with the given id, which {@link #prettyPrint()} shows. */
  public StopWatch(String id) {
    this.id = id;
  }

  /** Starts a named task. */
  public void start(String taskName) {
    this.currentTaskName = taskName;
    this.startTimeNanos = System.nanoTime();
  }

  /** Stops the current task and records its running time. */
  public void stop() {
    long taskTimeNanos = System.nanoTime() - this.startTimeNanos;
    this.totalTimeNanos += taskTimeNanos;
    // Each line starts with the platform newline and right-aligns the nanoseconds in 12
    // characters, so a 1500 ns task named load gives eight spaces, then "1500 ns  load".
    this.taskLines.append(String.format("%n%12d ns  %s", taskTimeNanos, this.currentTaskName));
    this.currentTaskName = null;
  }

  /** Returns the total running time, then one line for each task in the order they ran. */
  public String prettyPrint() {
    return "StopWatch '" + this.id + "': running time = " + this.totalTimeNanos + " ns" + this.taskLines;
  }
}
