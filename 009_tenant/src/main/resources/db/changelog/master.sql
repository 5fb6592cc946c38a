--liquibase formatted sql

--changeset fczx:master-1
CREATE TABLE IF NOT EXISTS manage_user (
    id           SERIAL PRIMARY KEY,
    username     VARCHAR(64) NOT NULL,
    password     VARCHAR(64),
    workspace_id VARCHAR(64) NOT NULL
);
CREATE TABLE IF NOT EXISTS manage_device (
    id           SERIAL PRIMARY KEY,
    device_sn    VARCHAR(64) NOT NULL UNIQUE,
    workspace_id VARCHAR(64)
);
CREATE OR REPLACE VIEW vw_devices AS SELECT device_sn, workspace_id FROM manage_device;
