package com.aldevik;

public final class R {
}
