/*
 * Fluent encoding contract: each add overload takes a field descriptor plus an object, int or long
 * value, may throw IOException, and returns a b_2 so calls can be chained.
 */
package com.google.firebase.encoders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public interface b_2 {
    @NonNull
    b_2 add(@NonNull m2.b_2 fieldDescriptor, @Nullable Object value) throws IOException;

    @NonNull
    b_2 add(@NonNull m2.b_2 fieldDescriptor, int value) throws IOException;

    @NonNull
    b_2 add(@NonNull m2.b_2 fieldDescriptor, long value) throws IOException;
}
