/*
 * Four task states, whose ordinals follow the declared order Active, Success, Failed, Canceled.
 */
package unnamed;

public enum TaskStatus {

    Active,
    Success,
    Failed,
    Canceled;
}
