/*
 * Typed text value keyed by a post id, with Lombok-generated accessors and equality.
 */
package ru.dalnomex.model;

import lombok.Data;

@Data
public class PostMeta {
    long postId;
    PostMetaType type;
    String value;
}
