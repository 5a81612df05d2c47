// Stand-in for the Umeng push agent (PushAgent): push is off here; the app only holds a field of
// this type.
package com.umeng.message;

public class PushAgent {
}
