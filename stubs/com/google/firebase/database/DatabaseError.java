// Stand-in for the realtime database client: a read failure.
package com.google.firebase.database;

public class DatabaseError {
}
