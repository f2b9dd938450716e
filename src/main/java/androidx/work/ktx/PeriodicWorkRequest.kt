package androidx.work.ktx
