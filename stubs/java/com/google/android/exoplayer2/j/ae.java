// Stand-in for the player SDK's TransferListener: only handed around, never told anything here.
package com.google.android.exoplayer2.j;

public interface ae<S> {
}
