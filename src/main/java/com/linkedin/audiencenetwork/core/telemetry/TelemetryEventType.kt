package com.linkedin.audiencenetwork.core.telemetry

/**
 * Describes an event that we want to track for the SDK.
 */
public enum class TelemetryEventType {
  // Networking
  NETWORK_REQUEST_RETRY_LIMIT_REACHED,

  // Bidder Token generation
  BIDDER_TOKEN_WRITE_TO_CACHE_FAILED,
  /**
   * Entries are serialized by name, so renaming any constant changes the emitted type string.
   */
  BIDDER_TOKEN_READ_FROM_CACHE_FAILED,
  BIDDER_TOKEN_READ_BY_INTEGRATOR,
  DEFAULT_BIDDER_TOKEN_CREATED,
  BIDDER_TOKEN_GENERATION_COMPLETE,
  BIDDER_TOKEN_GENERATION_FAILED,

  // Access Token
  ACCESS_TOKEN_FETCH_FAILED,
  ACCESS_TOKEN_READ_FROM_CACHE_FAILED,
  ACCESS_TOKEN_WRITE_TO_CACHE_FAILED,

  // Client Info
  CLIENT_INFO_WRITE_TO_CACHE_FAILED,

  // Candidates
  CANDIDATES_FETCH_FAILED,
  CANDIDATES_WRITE_TO_CACHE_FAILED,
  CANDIDATES_READ_FROM_CACHE_FAILED,
  /**
   * This is separate from CANDIDATES_FETCH_FAILED, so an empty result is never reported as a
   * failure.
   */
  CANDIDATES_FETCH_RESOLVED_TO_EMPTY_LIST,

  // Model downloading, compiling, prediction
  MODEL_DOWNLOAD_FROM_AMBRY_FAILED,
  MODEL_INFO_FETCH_FAILED,
  MODEL_INFO_WRITE_TO_CACHE_FAILED,
  MODEL_INFO_READ_FROM_CACHE_FAILED,
  MODEL_COMPILE_FAILED,
  GROUP_RANKER_SCORE_BELOW_THRESHOLD,
  MODEL_PREDICTION_FAILED,
  /**
   * Append new types here so the ordinals of earlier entries stay the same.
   */
  MODEL_INITIALIZATION_FAILED;
}
