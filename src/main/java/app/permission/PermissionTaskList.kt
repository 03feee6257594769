/*
 * Singly linked chain of permission tasks: add appends at the tail through next, and head stays
 * the first task added.
 */
package app.permission

class PermissionTaskList {

    var head: PermissionTask? = null
    var tail: PermissionTask? = null

    fun add(task: PermissionTask) {
        if (head == null) {
            head = task
        }
        tail?.next = task
        tail = task
    }
}
