--liquibase formatted sql

--changeset fczx:core-1
CREATE TABLE IF NOT EXISTS manage_workspace (
    id              SERIAL PRIMARY KEY,
    workspace_id    VARCHAR(64) NOT NULL UNIQUE,
    workspace_name  VARCHAR(64),
    workspace_desc  VARCHAR(200),
    platform_name   VARCHAR(64),
    bind_code       VARCHAR(64),
    dji_fh_org_uuid VARCHAR(64)
);
