--liquibase formatted sql

--changeset fczx:tenant-1
CREATE TABLE IF NOT EXISTS media_file (
    id           SERIAL PRIMARY KEY,
    workspace_id VARCHAR(64),
    device_sn    VARCHAR(64),
    file_name    VARCHAR(200),
    object_key   VARCHAR(500),
    fjhxz        VARCHAR(128),
    gtyjym       VARCHAR(128),
    create_time  TIMESTAMP DEFAULT now()
);
