package com.dalvomex.anakrantau1;

/** Told which photo of the index was tapped. */
public interface PhotoClickListener {
    void openDetail(int position);
}
