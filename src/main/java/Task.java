/**
 * A unit of work run through its one no-argument method.
 */
public interface Task {
   public void run();
}
