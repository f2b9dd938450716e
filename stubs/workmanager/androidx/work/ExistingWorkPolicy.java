// Stand-in for androidx.work.ExistingWorkPolicy (WorkManager alpha API): what beginUniqueWork
// does when unfinished work of the same name exists.
package androidx.work;

public enum ExistingWorkPolicy {
    /** Cancel the existing work and enqueue the new work. */
    REPLACE,
    /** Leave the existing work and drop the new work. */
    KEEP,
    /** Run the new work after the existing work has succeeded. */
    APPEND
}
