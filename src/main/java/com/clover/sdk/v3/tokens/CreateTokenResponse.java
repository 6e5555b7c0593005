/*
 * Holds the reply to a token creation request as a JSON object inside a GenericClient. Typed get,
 * has, isNotNull, set and clear methods cover ten fields: id, object, card, wallet, ach, client
 * IP, created, livemode, type and used. Each method passes a CacheKey constant to genClient, and
 * that constant's extraction strategy decides how the JSON value maps to a Java type. Instances
 * can be rebuilt from a Parcel or a JSONObject through the two creators. genClient also keeps a
 * change log that copyChanges and mergeChanges work from.
 */
package com.clover.sdk.v3.tokens;

import android.os.Parcel;
import android.os.Parcelable;

import com.clover.sdk.ExtractionStrategyEnum;
import com.clover.sdk.GenericClient;
import com.clover.sdk.GenericParcelable;
import com.clover.sdk.JSONifiable;
import com.clover.sdk.extractors.BasicExtractionStrategy;
import com.clover.sdk.extractors.ExtractionStrategy;
import com.clover.sdk.extractors.RecordExtractionStrategy;
import com.clover.sdk.v3.JsonHelper;
import com.clover.sdk.v3.JsonParcelHelper;
import com.clover.sdk.v3.Validator;

import org.json.JSONObject;

public class CreateTokenResponse extends GenericParcelable implements Validator, JSONifiable {
  /**
   * Reads in a fixed order: the wrapped JSON object, then the client bundle, then the change-log
   * bundle. That order must match the order the instance was written to the Parcel.
   */
  public static final Parcelable.Creator<CreateTokenResponse> CREATOR = new Parcelable.Creator<CreateTokenResponse>() {
    public CreateTokenResponse createFromParcel(Parcel in) {
      JsonParcelHelper.ObjectWrapper wrapper = JsonParcelHelper.ObjectWrapper.CREATOR.createFromParcel(in);
      CreateTokenResponse ret = new CreateTokenResponse(wrapper.unwrap());
      // The class loader of this anonymous creator is passed in so values of app classes inside
      // the bundle can be unparceled; the change-log bundle is read without one.
      ret.genClient.setBundle(in.readBundle(this.getClass().getClassLoader()));
      ret.genClient.setChangeLog(in.readBundle());
      return ret;
    }
  
    public CreateTokenResponse[] newArray(int size) {
      return new CreateTokenResponse[size];
    }
  };
  
  /**
   * Lets generic code build this type from a JSONObject; the CacheKey entries for card, wallet and
   * ach use the matching creators of those types in the same way.
   */
  public static final JSONifiable.Creator<CreateTokenResponse> JSON_CREATOR = new JSONifiable.Creator<CreateTokenResponse>() {
    public java.lang.Class<CreateTokenResponse> getCreatedClass() {
      return CreateTokenResponse.class;
    }
  
  
    public CreateTokenResponse create(JSONObject in) {
      return new CreateTokenResponse(in);
    }
  };
  
  public String getId() {
    return genClient.cacheGet(CacheKey.id);
  }
  
  public String getObject() {
    return genClient.cacheGet(CacheKey.object);
  }
  
  public Card getCard() {
    return genClient.cacheGet(CacheKey.card);
  }
  
  public Wallet getWallet() {
    return genClient.cacheGet(CacheKey.wallet);
  }
  
  public Ach getAch() {
    return genClient.cacheGet(CacheKey.ach);
  }
  
  public String getClientIp() {
    return genClient.cacheGet(CacheKey.client_ip);
  }
  
  /**
   * created comes back as a Long, and livemode and used as Boolean, the types named by their
   * CacheKey strategies.
   */
  public Long getCreated() {
    return genClient.cacheGet(CacheKey.created);
  }
  
  public Boolean getLivemode() {
    return genClient.cacheGet(CacheKey.livemode);
  }
  
  public String getType() {
    return genClient.cacheGet(CacheKey.type);
  }
  
  public Boolean getUsed() {
    return genClient.cacheGet(CacheKey.used);
  }
  
  /**
   * Maps each field to its extraction: BasicExtractionStrategy for plain String, Long and Boolean
   * values, and RecordExtractionStrategy with a JSON_CREATOR for the nested Card, Wallet and Ach
   * objects.
   */
  private enum CacheKey implements ExtractionStrategyEnum {
    id(BasicExtractionStrategy.instance(String.class)),
    object(BasicExtractionStrategy.instance(String.class)),
    card(RecordExtractionStrategy.instance(Card.JSON_CREATOR)),
    wallet(RecordExtractionStrategy.instance(Wallet.JSON_CREATOR)),
    ach(RecordExtractionStrategy.instance(Ach.JSON_CREATOR)),
    client_ip(BasicExtractionStrategy.instance(String.class)),
    created(BasicExtractionStrategy.instance(Long.class)),
    livemode(BasicExtractionStrategy.instance(Boolean.class)),
    type(BasicExtractionStrategy.instance(String.class)),
    used(BasicExtractionStrategy.instance(Boolean.class))
    ;
  
  
    private final ExtractionStrategy extractionStrategy;
  
    CacheKey(ExtractionStrategy extractionStrategy) {
      this.extractionStrategy = extractionStrategy;
    }
  
    public ExtractionStrategy getExtractionStrategy() {
      return extractionStrategy;
    }
  }
  
  /**
   * Final and assigned by every constructor; all field state lives in it, and the class keeps no
   * other instance fields.
   */
  private final GenericClient<CreateTokenResponse> genClient;
  
  @Override
  protected GenericClient getGenericClient() {
    return genClient;
  }
  
  public CreateTokenResponse() {
    this.genClient = new GenericClient<CreateTokenResponse>(this);
  }
  
  /**
   * Leaves genClient null whatever the flag says. Because the field is final, every accessor on
   * such an instance throws NullPointerException.
   */
  protected CreateTokenResponse(boolean makeClientNull) {
    this.genClient = null;
  }
  
  /**
   * Parses the string through initJsonObject; the throws clause declares IllegalArgumentException
   * for input it cannot take.
   */
  public CreateTokenResponse(String json) throws IllegalArgumentException{
    this();
    this.genClient.initJsonObject(json);
  }
  
  public CreateTokenResponse(JSONObject json) {
    this();
    this.genClient.setJsonObject(json);
  }
  
  /**
   * Only the JSON data is deep-copied, so edits to the copy do not reach in. The new instance
   * starts with its own fresh GenericClient, so in's change log and bundle are not carried over.
   * An in without JSON gives an empty instance.
   */
  public CreateTokenResponse(CreateTokenResponse in) {
    this();
    if (in.genClient.getJsonObject() != null) {
      this.genClient.setJsonObject(JsonHelper.deepCopy(in.genClient.getJSONObject()));
    }
  }
  
  public JSONObject getJSONObject() {
    return genClient.getJSONObject();
  }
  
  /**
   * Uses cacheValueIsNotNull, a separate genClient query from the cacheHasKey that the has methods
   * below use.
   */
  public boolean isNotNullId() {
     return this.genClient.cacheValueIsNotNull(CacheKey.id);
  }
  
  public boolean isNotNullObject() {
     return this.genClient.cacheValueIsNotNull(CacheKey.object);
  }
  
  public boolean isNotNullCard() {
     return this.genClient.cacheValueIsNotNull(CacheKey.card);
  }
  
  public boolean isNotNullWallet() {
     return this.genClient.cacheValueIsNotNull(CacheKey.wallet);
  }
  
  public boolean isNotNullAch() {
     return this.genClient.cacheValueIsNotNull(CacheKey.ach);
  }
  
  public boolean isNotNullClientIp() {
     return this.genClient.cacheValueIsNotNull(CacheKey.client_ip);
  }
  
  public boolean isNotNullCreated() {
     return this.genClient.cacheValueIsNotNull(CacheKey.created);
  }
  
  public boolean isNotNullLivemode() {
     return this.genClient.cacheValueIsNotNull(CacheKey.livemode);
  }
  
  public boolean isNotNullType() {
     return this.genClient.cacheValueIsNotNull(CacheKey.type);
  }
  
  public boolean isNotNullUsed() {
     return this.genClient.cacheValueIsNotNull(CacheKey.used);
  }
  
  public boolean hasId() {
     return this.genClient.cacheHasKey(CacheKey.id);
  }
  
  public boolean hasObject() {
     return this.genClient.cacheHasKey(CacheKey.object);
  }
  
  public boolean hasCard() {
     return this.genClient.cacheHasKey(CacheKey.card);
  }
  
  public boolean hasWallet() {
     return this.genClient.cacheHasKey(CacheKey.wallet);
  }
  
  public boolean hasAch() {
     return this.genClient.cacheHasKey(CacheKey.ach);
  }
  
  public boolean hasClientIp() {
     return this.genClient.cacheHasKey(CacheKey.client_ip);
  }
  
  public boolean hasCreated() {
     return this.genClient.cacheHasKey(CacheKey.created);
  }
  
  public boolean hasLivemode() {
     return this.genClient.cacheHasKey(CacheKey.livemode);
  }
  
  public boolean hasType() {
     return this.genClient.cacheHasKey(CacheKey.type);
  }
  
  public boolean hasUsed() {
     return this.genClient.cacheHasKey(CacheKey.used);
  }
  
  /**
   * Setters return the CreateTokenResponse that genClient's call yields, which allows chaining.
   * Scalar fields go through setOther, and the nested card, wallet and ach go through setRecord.
   */
  public CreateTokenResponse setId(String val) {
    return genClient.setOther(val,CacheKey.id);
  }
  
  public CreateTokenResponse setObject(String val) {
    return genClient.setOther(val,CacheKey.object);
  }
  
  public CreateTokenResponse setCard(Card val) {
    return genClient.setRecord(val,CacheKey.card);
  }
  
  public CreateTokenResponse setWallet(Wallet val) {
    return genClient.setRecord(val,CacheKey.wallet);
  }
  
  public CreateTokenResponse setAch(Ach val) {
    return genClient.setRecord(val,CacheKey.ach);
  }
  
  public CreateTokenResponse setClientIp(String val) {
    return genClient.setOther(val,CacheKey.client_ip);
  }
  
  public CreateTokenResponse setCreated(Long val) {
    return genClient.setOther(val,CacheKey.created);
  }
  
  public CreateTokenResponse setLivemode(Boolean val) {
    return genClient.setOther(val,CacheKey.livemode);
  }
  
  public CreateTokenResponse setType(String val) {
    return genClient.setOther(val,CacheKey.type);
  }
  
  public CreateTokenResponse setUsed(Boolean val) {
    return genClient.setOther(val,CacheKey.used);
  }
  
  public void clearId() {
    genClient.clear(CacheKey.id);
  }
  
  public void clearObject() {
    genClient.clear(CacheKey.object);
  }
  
  public void clearCard() {
    genClient.clear(CacheKey.card);
  }
  
  public void clearWallet() {
    genClient.clear(CacheKey.wallet);
  }
  
  public void clearAch() {
    genClient.clear(CacheKey.ach);
  }
  
  public void clearClientIp() {
    genClient.clear(CacheKey.client_ip);
  }
  
  public void clearCreated() {
    genClient.clear(CacheKey.created);
  }
  
  public void clearLivemode() {
    genClient.clear(CacheKey.livemode);
  }
  
  public void clearType() {
    genClient.clear(CacheKey.type);
  }
  
  public void clearUsed() {
    genClient.clear(CacheKey.used);
  }
  
  public boolean containsChanges() {
    return genClient.containsChanges();
  }
  
  public void resetChangeLog() {
    genClient.resetChangeLog();
  }
  
  /**
   * Builds a fresh instance, merges this one's changes into it and then resets the fresh
   * instance's log. The result carries what mergeChanges brought over but reports no changes of
   * its own.
   */
  public CreateTokenResponse copyChanges() {
    CreateTokenResponse ret = new CreateTokenResponse();
    ret.mergeChanges(this);
    ret.resetChangeLog();
    return ret;
  }
  
  /**
   * Does nothing when other has no change log. Otherwise it passes genClient a deep copy of
   * other's JSON, made by the copy constructor so the merged data is not shared with other, along
   * with other's client.
   */
  public void mergeChanges(CreateTokenResponse other) {
    if (other.genClient.getChangeLog() != null) {
      genClient.mergeChanges(new CreateTokenResponse(other).getJSONObject(), other.genClient);
    }
  }
  
  /**
   * No checks run, which is consistent with every flag in Constraints being false.
   */
  public void validate() {
  }
  
  /**
   * Every one of the ten fields is marked as not required.
   */
  public interface Constraints {
    public static final boolean ID_IS_REQUIRED = false;
    public static final boolean OBJECT_IS_REQUIRED = false;
    public static final boolean CARD_IS_REQUIRED = false;
    public static final boolean WALLET_IS_REQUIRED = false;
    public static final boolean ACH_IS_REQUIRED = false;
    public static final boolean CLIENT_IP_IS_REQUIRED = false;
    public static final boolean CREATED_IS_REQUIRED = false;
    public static final boolean LIVEMODE_IS_REQUIRED = false;
    public static final boolean TYPE_IS_REQUIRED = false;
    public static final boolean USED_IS_REQUIRED = false;
  }
}
