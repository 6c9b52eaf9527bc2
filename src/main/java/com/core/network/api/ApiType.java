package com.core.network.api;

/**
 * How a task's parameters travel: query string, form body, or multipart with files.
 */
public enum ApiType {
    GET, POST, POST_UPLOAD
}
