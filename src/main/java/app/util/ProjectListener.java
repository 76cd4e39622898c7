/*
 * Callbacks for a project's start, each finished task and its end.
 */
package app.util;

public interface ProjectListener {
    void onProjectStart();

    void onTaskFinish(String t);

    void onProjectFinish();
}
