// Stand-in for the Realtime Database's reference to one node (path) of the in-memory tree.
package com.google.firebase.database;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** The listener gets the node's current value at once (on the main looper), then each change. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    /** Stores the value (null removes the node) and notifies the listeners of this node, its parents and children. */
    public void setValue(Object value) {
        // This returns nothing here, where the SDK returns a Task<Void> that completes when the
        // write is done.
        database.write(path, value);
    }
}
