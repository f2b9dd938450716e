// Stand-in for androidx.work.ExistingPeriodicWorkPolicy (WorkManager alpha API): what
// enqueueUniquePeriodicWork does when unfinished work of the same name exists.
package androidx.work;

public enum ExistingPeriodicWorkPolicy {
    /** Cancel the existing work and enqueue the new work. */
    REPLACE,
    /** Leave the existing work and drop the new work. */
    KEEP
}
