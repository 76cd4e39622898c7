/*
 * A synchronized, singly linked FIFO of PoolItem nodes. enqueue appends at the tail and wakes
 * waiters, dequeue takes from the head, and poll waits up to a timeout when the queue is empty.
 * head and tail are both null when the queue is empty, and this object's monitor guards both.
 */
package app.util;

final class NodeQueue {
    private PoolItem head;
    private PoolItem tail;

    NodeQueue() {
    }

    /**
     * Waits at most once, so it returns null after a timeout, a spurious wakeup, or when another
     * thread takes the node first. A timeoutMs of 0 waits until notified.
     */
    PoolItem poll(int timeoutMs) throws InterruptedException {
        PoolItem dequeue;
        synchronized (this) {
            if (this.head == null) {
                wait(timeoutMs);
            }
            dequeue = dequeue();
        }
        return dequeue;
    }

    /**
     * A null node throws NullPointerException. Adding to an empty queue sets both head and tail,
     * and notifyAll wakes every thread blocked in poll.
     */
    synchronized void enqueue(PoolItem node) {
        if (node != null) {
            PoolItem tail = this.tail;
            if (tail != null) {
                tail.next = node;
                this.tail = node;
            } else if (this.head == null) {
                this.tail = node;
                this.head = node;
            } else {
                throw new IllegalStateException("Head present, but no tail");
            }
            notifyAll();
        } else {
            throw new NullPointerException("null cannot be enqueued");
        }
    }

    synchronized PoolItem dequeue() {
        PoolItem node = this.head;
        if (node != null) {
            PoolItem next = node.next;
            this.head = next;
            // Clearing tail when the last node leaves keeps the empty state consistent, so the
            // next enqueue takes the empty-queue branch.
            if (next == null) {
                this.tail = null;
            }
        }
        return node;
    }
}
