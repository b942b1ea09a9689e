package com.dorderex.denver.connect.core;

/**
 * The connection settings the connection center keeps; the app reads none of them yet.
 */
public class ConnectionConfig {
}
